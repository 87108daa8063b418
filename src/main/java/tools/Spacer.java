/*
 * Per-tick counters for blinking and ping-pong values; each instance keeps its own state and
 * expects one call per tick.
 */
package tools;

public class Spacer {

    public int frame;

    private int index;

    private boolean isTurn;

    public static Spacer getSpacer() {
        return new Spacer();
    }


    public boolean isChange(int interval) {
        index++;
        index %= interval;
        // index cycles 0 to interval-1; with interval 10, true for index 1 to 4.
        return index > 0 && index < interval / 2;
    }

    public boolean isTurn(int n, int min, int max) {

        boolean result = false;
        if (!isTurn) {
            frame += n;
            if (frame > max) {
                frame = max;
                isTurn = true;
            }
        } else {
            frame -= n;
            if (frame < min) {
                frame = min;
                isTurn = false;
                result = true;
            }
        }

        return result;
    }


}
