package com.google.ar.core;

/** Stand-in for ARCore's Config (com.google.ar:core): the session settings the app makes. */
public class Config {
    public enum AugmentedFaceMode {
        DISABLED, MESH3D
    }

    private AugmentedFaceMode augmentedFaceMode = AugmentedFaceMode.DISABLED;

    public Config(Session session) {
    }

    public Config setAugmentedFaceMode(AugmentedFaceMode mode) {
        this.augmentedFaceMode = mode;
        return this;
    }

    public AugmentedFaceMode getAugmentedFaceMode() {
        return augmentedFaceMode;
    }
}
