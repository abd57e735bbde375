package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Stand-in for Sceneform's Node (com.google.ar.sceneform:core), which the device's renderer draws.
 * A node is active while it hangs under a scene: onActivate when it joins, onDeactivate when it
 * leaves, onUpdate every frame in between.
 */
public class Node extends NodeParent {
    private NodeParent parent;
    private boolean active;
    private Renderable renderable;
    private Vector3 localPosition = new Vector3(0f, 0f, 0f);
    private Vector3 localScale = new Vector3(1f, 1f, 1f);

    public Node() {
    }

    public NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent newParent) {
        if (parent != null) parent.children.remove(this);
        parent = newParent;
        if (newParent != null) newParent.children.add(this);
        updateActive();
    }

    @Override
    boolean isInScene() {
        return parent != null && parent.isInScene();
    }

    public boolean isActive() {
        return active;
    }

    private void updateActive() {
        boolean shouldBeActive = isInScene();
        if (shouldBeActive && !active) {
            active = true;
            onActivate();
        } else if (!shouldBeActive && active) {
            active = false;
            onDeactivate();
        }
        for (Node child : getChildren()) child.updateActive();
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public void onUpdate(FrameTime frameTime) {
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (!active) return;
        onUpdate(frameTime);
        for (Node child : getChildren()) child.dispatchUpdate(frameTime);
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(Vector3 position) {
        this.localPosition = position;
    }

    public Vector3 getLocalScale() {
        return localScale;
    }

    public void setLocalScale(Vector3 scale) {
        this.localScale = scale;
    }
}
