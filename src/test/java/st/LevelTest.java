/*
 * Checks that distance grows in whole speed steps, and that passing a distance mark raises the
 * level, the speed and plays the speed-up sound.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatra.parkkur.egame.R;

import effect.Effect;
import effect.EffectType;

import org.junit.Test;

public class LevelTest extends GameTest {

    @Test
    public void distanceRaisesLevelAndSpeed() {
        startRun();
        waitFor(() -> St_Game.distance > 0);
        // At the starting speed, distance grows by 12 a frame.
        assertEquals(0, St_Game.distance % 12);
        // Queued so the write happens on the game thread between frames.
        queue(() -> St_Game.distance = 4990);
        waitFor(() -> St_Game.level == 1);
        synchronized (Effect.effect) {
            assertTrue(Effect.haveEffect(EffectType.EFFECT_LEVELUP));
        }
        assertEquals(14, St_Game.mapSpeed);
        assertTrue(soundPool().wasResourcePlayed(R.raw.speedup));
        frames(2);
        // One step of 12 from 4990 gives 5002, and after that each frame adds the new speed of 14.
        assertEquals(0, (St_Game.distance - 5002) % 14);
    }
}
