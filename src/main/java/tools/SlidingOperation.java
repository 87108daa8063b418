package tools;

/**
 * Paging of a horizontal slide: the width of one page and the index of the last page.
 */
public class SlidingOperation {

    private int moveDistance;

    private int moveIndexLen;

    public static SlidingOperation getSo() {
        return new SlidingOperation();
    }

    public void setMoveDistance(int moveDistance) {
        this.moveDistance = moveDistance;
    }

    public void setMoveIndexLen(int moveIndexLen) {
        this.moveIndexLen = moveIndexLen;
    }
}
