/*
 * A class that cannot be instantiated, holding one static method that turns a fragment, a text and
 * a Toast duration into a toast on screen.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Toast helper of the runner-name-wall form (SubmitClickListener, TokenFailureListener).
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** Shows the text for the given duration; nothing when the fragment is not attached. */
    public static void showToast(Fragment fragment, String text, int duration) {
        Context context = fragment.getContext();
        if (context != null) {
            // The duration goes to Toast unchanged, so it should be Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            Toast.makeText(context, text, duration).show();
        }
    }
}
