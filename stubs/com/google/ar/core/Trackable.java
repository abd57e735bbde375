package com.google.ar.core;

/** Stand-in for ARCore's Trackable (com.google.ar:core): something the session tracks. */
public interface Trackable {
    TrackingState getTrackingState();
}
