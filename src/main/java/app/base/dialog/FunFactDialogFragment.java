/*
 * Builds a popup dialog with no title that shows the text of the fun fact held in the static
 * field, with a close icon wired to a FunFactCloseListener. The fact must be stored in funFact
 * before the framework calls onCreateDialog, since the text is read only there. When the screen
 * width can be read, the dialog is sized to six sevenths of it. The dialog is also shown from
 * inside onCreateDialog itself.
 */
package app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.marathonproduct.common.features.fun_fact.beans.Data;
import com.tcs.nychalf2014.R;

import androidx.fragment.app.DialogFragment;

public final class FunFactDialogFragment extends DialogFragment {

    /**
     * Shared by all instances; a null value leaves the text view empty.
     */
    public static Data funFact;

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Context context = this.getActivity();
        Dialog dialog = null;
        if (context != null) {
            dialog = new Dialog(context);
        }

        View view;
        view = View.inflate(context, R.layout.landing_popup_fun_fact, null);

        TextView tvTitle = view.findViewById(R.id.tv_fun_fact_text);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new FunFactCloseListener(dialog));
        tvTitle.setVisibility(View.VISIBLE);
        Data data = funFact;
        tvTitle.setText(data != null ? data.getValue() : null);

        if (dialog != null) {
            if (dialog.getWindow() != null) {
                Window featureWindow = dialog.getWindow();
                if (featureWindow != null) {
                    // requestFeature has to run before the setContentView call below, because the
                    // platform rejects window features once content is set.
                    featureWindow.requestFeature(Window.FEATURE_NO_TITLE);
                }
            }
            int width = 0;
            Object windowService;
            if (context != null && (windowService = context.getSystemService(Context.WINDOW_SERVICE)) != null) {
                WindowManager windowManager = (WindowManager) windowService;
                Display display = windowManager.getDefaultDisplay();
                width = display.getWidth();
            }

            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // the popup takes six sevenths of the screen width
            byte widthNumerator = 6;
            byte widthDenominator = 7;
            // A width of 0 means the window service could not be read, so the dialog keeps its
            // default layout size.
            if (width != 0) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Multiplying before dividing keeps precision: a 1080 px screen gives 6 * 1080
                    // / 7 = 925 px.
                    window.setLayout(widthNumerator * width / widthDenominator, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        // onCreateDialog never returns null: when there is no activity, no dialog is built and
        // this exception is thrown instead.
        if (dialog == null) {
            throw new NullPointerException();
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
