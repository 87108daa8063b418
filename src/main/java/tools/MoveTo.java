package tools;

public class MoveTo {
    public static float getXspeed;
    public static float getYspeed;

    /**
     * The longer axis gets the full speed and the other is scaled, e.g. speed 4, dx 8, dy 2 gives
     * 4 and 1. Results are unsigned; the caller applies direction. Equal points give 0 and 0.
     */
    public static void getMoveToSpeed(
            float speed, float x1, float y1, float
            x2, float y2) {
        float distancex = Math.abs(x1 - x2);
        float distancey = Math.abs(y1 - y2);
        if (distancex > distancey) {
            getXspeed = speed;
            getYspeed = speed / (distancex / distancey);
        } else if (distancey > 0) {
            getXspeed = speed / (distancey / distancex);
            getYspeed = speed;
        } else {
            getXspeed = 0;
            getYspeed = 0;
        }
    }
}
