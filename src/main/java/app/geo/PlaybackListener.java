/*
 * Callback for playback start, stop and a float progress value.
 */
package app.geo;

public interface PlaybackListener {
    void onStop();

    void onProgress(float progress);

    void onStart();
}
