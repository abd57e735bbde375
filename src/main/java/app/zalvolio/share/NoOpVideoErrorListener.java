/*
 * A shared video error listener that handles nothing: returning false reports the error as
 * unhandled, so MediaPlayer goes on to call its completion listener.
 */
package app.zalvolio.share;

import android.media.MediaPlayer;

public final class NoOpVideoErrorListener implements MediaPlayer.OnErrorListener {
    public static final NoOpVideoErrorListener INSTANCE = new NoOpVideoErrorListener();

    public NoOpVideoErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return false;
    }
}
