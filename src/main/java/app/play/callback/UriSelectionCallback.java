/*
 * Handles a list of picked image URIs as a Kotlin one-argument function. Exactly three URIs start
 * video building and switch the PlayActivity's visible controls. Any other count shows a toast and
 * closes that activity.
 */
package app.play.callback;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brimeria.marathon2014.play_run.common_play_run.PlayActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriSelectionCallback extends Lambda<Unit> implements Function1<List<? extends Uri>, Unit> {
    public final PlayActivity activity;

    @Override
    public Unit invoke(List<? extends Uri> uriList) {
        if (uriList.size() == 3) {
            // The list is wrapped in a one-element array because execute takes its arguments as
            // varargs.
            activity.videoBuilder.new VideoBuildTask().execute(new ArrayList[]{(ArrayList) uriList});
            activity.horizontalLayout.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.GONE);

        } else {
            Toast.makeText(activity, "Please select 3 images", Toast.LENGTH_SHORT).show();
            // Closing the activity after the toast means a wrong count ends the screen rather than
            // letting the user pick again.
            activity.finish();
        }
        // Function1 must return a value, so Unit.INSTANCE stands in for Kotlin's no-result.
        return Unit.INSTANCE;
    }

    public UriSelectionCallback(PlayActivity activity) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.activity = activity;
    }

}
