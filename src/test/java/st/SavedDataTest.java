/*
 * Writes a player record before launch and checks that the title screen reads the high distance
 * and score from it. It also checks that set_道具 then get_道具 round-trips the item count and flags,
 * and that saving player data leaves the file byte-for-byte unchanged.
 */
package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedDataTest extends GameTest {

    @Test
    public void itemsFlagsAndPlayerDataAreReadBack() throws Exception {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        // One big-endian long packs two ints: 7777 in the high half, expected as highDistance, and
        // 333 in the low half, expected as highScore.
        new DataOutputStream(record).writeLong(7777L << 32 | 333);
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("palyerData.dat", 0)) {
            out.write(record.toByteArray());
        }
        launchToTitle();
        assertEquals(7777, St_Game.highDistance);
        assertEquals(333, St_Game.highScore);
        St_Game.item_飞行 = 9;
        St_Game.is_注册 = true;
        St_Game.is_第一次玩 = false;
        St_Game.set_道具();
        St_Game.item_飞行 = 0;
        St_Game.is_注册 = false;
        St_Game.is_第一次玩 = true;
        St_Game.game.get_道具();
        assertEquals(9, St_Game.item_飞行);
        assertTrue(St_Game.is_注册 && !St_Game.is_第一次玩);
        // The demo writes no player data.
        St_Game.highScore = 999;
        State.save_PlayerData();
        assertArrayEquals(record.toByteArray(), State.loadFile("palyerData.dat"));
    }
}
