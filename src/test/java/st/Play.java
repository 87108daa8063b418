/*
 * Launches the game once, then runs every line of a text script in order. The first word of each
 * line picks the action. Each handled line is echoed with a snapshot of game, menu, pause, prompt,
 * score, level, item and runner state. Lines whose first word is unknown run nothing and print
 * nothing.
 */
package st;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: plays the script named by -Dscript, one command a line (wait MS, tap X Y, down X Y,
 * up X Y, back, dialog yes|no, pause, resume, shot NAME), printing the game's state after each.
 * Run with: mvn test -Dtest=Play -Dscript=play.txt
 */
public class Play extends GameTest {

    @Test
    public void play() throws Exception {
        launch();
        // With no -Dscript, play.txt is read from the working directory. The whole file is read
        // before any command runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "play.txt")))) {
            // A blank line splits to a single empty word, which falls through to the default
            // branch and is skipped.
            String[] a = line.trim().split("\\s+");
            switch (a[0]) {
                case "wait":
                    idle(Long.parseLong(a[1]));
                    break;
                case "tap":
                    tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                    break;
                case "down":
                case "up":
                    touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                            Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                    // Like tap, waits two frames so that the game thread has handled the touch
                    // before the state is printed.
                    frames(2);
                    break;
                case "back":
                    back();
                    break;
                case "dialog":
                    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                    dialog.getButton(a[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE
                            : DialogInterface.BUTTON_NEGATIVE).performClick();
                    // Idling the main looper lets the button's click handler run before the state
                    // is printed.
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    break;
                case "pause":
                    leave();
                    break;
                case "resume":
                    comeBack();
                    break;
                case "shot":
                    // Shots go under target/play relative to the working directory, named by the
                    // script's second word.
                    new File("target/play").mkdirs();
                    try (FileOutputStream out = new FileOutputStream("target/play/" + a[1] + ".png")) {
                        // PNG is lossless, so the quality value of 100 has no effect.
                        frame().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                default:
                    // continue skips the state line for unknown commands.
                    continue;
            }
            // The runner's y and state are printed only once St_Game.game exists.
            System.out.println("> " + line.trim() + " | gamestate=" + State.gamestate + " menu=" + St_Game.isShowMenu
                    + " pause=" + State.isPause + " buy=" + State.is_buy
                    + (State.is_buy ? " prompt=" + State.buy_index : "")
                    + " score=" + St_Game.score + " distance=" + St_Game.distance + " level=" + St_Game.level
                    + " fly=" + St_Game.item_飞行 + " magnet=" + St_Game.item_磁铁 + " registered=" + St_Game.is_注册 + (St_Game.game == null ? "" : " runner y=" + St_Game.game.player.y + " state=" + St_Game.game.player.st));
        }
    }
}
