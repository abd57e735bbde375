package com.google.ar.core;

import java.nio.FloatBuffer;

/**
 * Stand-in for ARCore's AugmentedFace (com.google.ar:core), which the device's front camera
 * detects. Here a run makes the face from its mesh (x, y, z per vertex), hands it to
 * {@link Session#addFace}, and ends its tracking with {@link #stop()}.
 */
public class AugmentedFace implements Trackable {
    private final FloatBuffer meshVertices;
    private TrackingState trackingState = TrackingState.TRACKING;

    public AugmentedFace(float[] meshVertices) {
        this.meshVertices = FloatBuffer.wrap(meshVertices.clone());
    }

    public FloatBuffer getMeshVertices() {
        return meshVertices.duplicate();
    }

    @Override
    public TrackingState getTrackingState() {
        return trackingState;
    }

    /** The face has left the camera for good: tracking STOPPED. */
    public void stop() {
        trackingState = TrackingState.STOPPED;
    }
}
