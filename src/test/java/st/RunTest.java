/*
 * Starts a run and checks that a tap lifts the player above y 300 and lands it back at 325
 * running. Left alone, the player then dies below the screen's bottom 80 pixels.
 */
package st;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RunTest extends GameTest {

    @Test
    public void tapJumpsAndGapKills() {
        startRun();
        waitFor(() -> player().st == Player.ST_RUN && player().y == 325);
        tap(427, 300);
        waitFor(() -> player().y < 300);
        waitFor(() -> player().st == Player.ST_RUN && player().y == 325);
        waitFor(() -> player().isDie, 90000);
        assertTrue(player().y > State.SCREEN_HEIGHT - 80);
    }
}
