package com.google.ar.core;

/** Stand-in for ARCore's TrackingState (com.google.ar:core): the states a trackable goes through. */
public enum TrackingState {
    TRACKING, PAUSED, STOPPED
}
