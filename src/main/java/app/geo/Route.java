package app.geo;

import java.util.ArrayList;

/**
 * points starts empty and started is false. duration and distance start at 0.
 */
public class Route {
    public float duration;
    public float distance;
    public String name;
    public ArrayList<FloatPoint> points;
    public boolean started = false;

    public Route(String name) {
        this.name = name;
        this.points = new ArrayList<>();
    }
}
