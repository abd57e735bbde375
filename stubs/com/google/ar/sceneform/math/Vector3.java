package com.google.ar.sceneform.math;

/** Stand-in for Sceneform's Vector3 (com.google.ar.sceneform:core): a point or size in 3D. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
