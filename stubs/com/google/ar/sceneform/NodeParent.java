package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Sceneform's NodeParent (com.google.ar.sceneform:core): holds child nodes. */
public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public List<Node> getChildren() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    /** Whether this parent is part of a scene (so its nodes are active). */
    abstract boolean isInScene();
}
