package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import effect.Effect;
import effect.EffectType;

import org.junit.Test;

public class GemsTest extends GameTest {

    private static boolean pulled() {
        for (St_Game.Gems gems : St_Game.game.GemsV.toArray(new St_Game.Gems[0])) {
            for (Gem gem : gems.vGem.toArray(new Gem[0])) {
                if (gem.y % 10 != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gemsScoreAndMagnetPulls() {
        startRun();
        assertTrue(!pulled());
        // Each gem taken shows a light for 15 frames; the runner keeps taking gems, so a late look
        // sees the next one's.
        waitFor(() -> {
            synchronized (Effect.effect) {
                return St_Game.score > 0 && Effect.haveEffect(EffectType.EFFECT_LIGHT);
            }
        });
        assertEquals(0, St_Game.score % 5);
        assertTrue(St_Game.highScore >= St_Game.score);
        St_Game.item_time_磁铁时间 = 30;
        waitFor(GemsTest::pulled);
    }
}
