package app.geo;

/**
 * Mutable coordinate pair; both values start at 0.
 */
public class FloatPoint {
    public float xPos;
    public float yPos;
    /** Size the overlay picture is scaled to. */
    public int width;
    public int height;
}
