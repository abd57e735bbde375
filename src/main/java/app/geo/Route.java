package app.geo;

import java.util.ArrayList;

/**
 * points starts empty and trimmed is false. duration and clipStart start at 0.
 */
public class Route {
    public float duration;
    public float clipStart;
    public String name;
    public ArrayList<FloatPoint> points;
    public boolean trimmed = false;

    public Route(String name) {
        this.name = name;
        this.points = new ArrayList<>();
    }
}
