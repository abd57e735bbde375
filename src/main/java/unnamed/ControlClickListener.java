package unnamed;

import app.race.audio.AudioPlayerFragment;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * $mode picks the action on the AudioPlayerFragment held in $target: 0 sends Next, 1 sends Prev, 2
 * toggles Start/Stop.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final Object $target;
    public final int $mode;

    public ControlClickListener(int $mode, Object $target) {
        this.$mode = $mode;
        this.$target = $target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.$mode) {
            // The position is cleared before the command, so handleCommand already sees 0.
            case 0:
                ((AudioPlayerFragment)this.$target).playbackPosition = 0;
                AudioPlayerFragment.handleCommand((AudioPlayerFragment)this.$target, "Next");
                break;
            case 1:
                ((AudioPlayerFragment)this.$target).playbackPosition = 0;
                AudioPlayerFragment.handleCommand((AudioPlayerFragment)this.$target, "Prev");
                break;
            case 2:
                Button btnStartService = ((AudioPlayerFragment)this.$target).button;
                if (btnStartService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnStartService");
                }

                // The button label decides whether the service is started or stopped
                if (StringsKt.equals(btnStartService.getText().toString(), "Start", true)) {
                   AudioPlayerFragment.handleCommand((AudioPlayerFragment)this.$target, "Start");
                } else {
                    AudioPlayerFragment.handleCommand((AudioPlayerFragment)this.$target, "Stop");
                }
                break;
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }

    }
}
