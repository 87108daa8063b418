/*
 * Drives runs to the purchase prompts and answers each through EgamePay, unpaid first and then
 * paid. Unpaid, the first prompt grants nothing and the runner stays dead. Paid, each of four
 * tools grants its own reward: a revival on added revival ground, a second revival, and then the
 * flying and magnet items.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.Arrays;

import org.junit.Test;

public class PurchaseTest extends GameTest {

    private void yes(String tool) {
        tap(277, 310);
        waitFor(() -> EgamePay.asked != null && tool.equals(EgamePay.asked.get("toolsAlias")));
        // Clearing asked makes the next wait match only a newer purchase; frames(2) lets the game
        // apply the answer before the asserts.
        EgamePay.asked = null;
        frames(2);
    }

    @Test
    public void unpaidGrantsNothingAndPaidGrantsEachTool() {
        startRun();
        waitForPrompt(0);
        yes("TOOL1");
        assertFalse(State.is_buy);
        assertFalse(St_Game.is_注册);
        assertTrue(player().isDie);
        // Again, on the game-over panel, starts a new run.
        waitFor(() -> player().dieTime == 0);
        tap(547, 295);
        waitForPrompt(0);
        // From here pay answers paySuccess, so each later yes grants its tool.
        EgamePay.paid = true;
        yes("TOOL1");
        assertTrue(St_Game.is_注册);
        assertFalse(player().isDie);
        assertTrue(Arrays.stream(St_Game.game.map_house.toArray(new Map[0])).anyMatch(m -> m.is_复活用陆地));
        waitForPrompt(1);
        yes("TOOL2");
        assertFalse(player().isDie);
        tap(80, 420);
        assertEquals(2, State.buy_index);
        yes("TOOL3");
        assertEquals(6, St_Game.item_飞行);
        tap(300, 420);
        assertEquals(3, State.buy_index);
        yes("TOOL4");
        assertEquals(6, St_Game.item_磁铁);
    }
}
