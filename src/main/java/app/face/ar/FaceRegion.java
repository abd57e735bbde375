/*
 * Three named face areas: the left eye, the right eye and the mustache.
 */
package app.face.ar;

public enum FaceRegion {
    LEFT_EYE,
    RIGHT_EYE,
    MUSTACHE
}
