/*
 * Passes start, stop and progress events unchanged to the listener given at construction.
 */
package app.geo;

public final class ForwardingPlaybackListener implements PlaybackListener {
    /**
     * Every event goes straight to this delegate with no filtering, so a null delegate fails on
     * the first event.
     */
    public final PlaybackListener delegate;

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onStop() {
        this.delegate.onStop();
    }

    @Override
    public void onProgress(float progress) {
        this.delegate.onProgress(progress);
    }

    public ForwardingPlaybackListener(PlaybackListener delegate) {
        super();
        this.delegate = delegate;
    }
}
