package com.google.ar.sceneform.ux;

import com.google.ar.core.AugmentedFace;
import com.google.ar.sceneform.Node;

/** Stand-in for Sceneform UX's AugmentedFaceNode: a node that follows one tracked face. */
public class AugmentedFaceNode extends Node {
    private AugmentedFace augmentedFace;

    public AugmentedFaceNode() {
    }

    public AugmentedFaceNode(AugmentedFace augmentedFace) {
        this.augmentedFace = augmentedFace;
    }

    public AugmentedFace getAugmentedFace() {
        return augmentedFace;
    }

    public void setAugmentedFace(AugmentedFace augmentedFace) {
        // Only stored; Sceneform's node also moves with the face.
        this.augmentedFace = augmentedFace;
    }
}
