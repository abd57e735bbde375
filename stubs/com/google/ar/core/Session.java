package com.google.ar.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ARCore's Session (com.google.ar:core), which runs the camera and tracks faces on a
 * device. It reports the faces a run hands it ({@link #addFace}); a face whose tracking stopped is
 * reported once more, then forgotten, as ARCore drops stopped trackables.
 */
public class Session {
    /** Features a session can be asked for. */
    public enum Feature {
        FRONT_CAMERA
    }

    private final Set<Feature> features;
    private final List<Trackable> trackables = new ArrayList<>();
    private Config config;

    public Session(Context context, Set<Feature> features) {
        this.features = features == null ? EnumSet.noneOf(Feature.class) : features;
    }

    public void configure(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public Set<Feature> getFeatures() {
        return features;
    }

    /** What the camera would detect: a face the session tracks from now on. */
    public void addFace(AugmentedFace face) {
        trackables.add(face);
    }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Trackable trackable : new ArrayList<>(trackables)) {
            if (type.isInstance(trackable)) found.add(type.cast(trackable));
            if (trackable.getTrackingState() == TrackingState.STOPPED) trackables.remove(trackable);
        }
        return found;
    }
}
