/*
 * Maps a click on an audio player control to a string command sent through the fragment's static
 * handleCommand. The command comes from mode and, for the toggle, from the button's current label.
 * Next and Prev reset target.playbackPosition to 0 before sending.
 */
package unnamed;

import app.race.audio.AudioPlayerFragment;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * mode picks the action on the AudioPlayerFragment held in target: 0 sends Next, 1 sends Prev, 2
 * toggles Start/Stop.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final AudioPlayerFragment target;
    public final int mode;

    public ControlClickListener(int mode, AudioPlayerFragment target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                this.target.playbackPosition = 0;
                AudioPlayerFragment.handleCommand(this.target, "Next");
                break;
            case 1:
                this.target.playbackPosition = 0;
                AudioPlayerFragment.handleCommand(this.target, "Prev");
                break;
            case 2:
                // An unset button throws UninitializedPropertyAccessException naming
                // btnStartService.
                Button btnStartService = this.target.button;
                if (btnStartService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnStartService");
                }

                // The button label decides whether the service is started or stopped
                if (StringsKt.equals(btnStartService.getText().toString(), "Start", true)) {
                   AudioPlayerFragment.handleCommand(this.target, "Start");
                } else {
                    // Any label other than Start, including an empty one, sends Stop. The Start
                    // match ignores case.
                    AudioPlayerFragment.handleCommand(this.target, "Stop");
                }
                break;
            default:
                // Any mode outside 0 to 2 throws NullPointerException.
                throw null;
        }

    }
}
