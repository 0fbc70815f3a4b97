/*
 * Opens the score board and mini help from the position step and from the direction step, checking
 * each time which step the next key returns to.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// On the position and direction steps, 1 shows the board and * the mini help until a key.
public class ScoreViewTest {

    @Test
    public void boardAndMiniHelpUntilTheNextKey() {
        Player.single(0);
        Player.press('1');
        Player.waitFor("board", 60, 100);
        Player.key(Canvas.LEFT);
        Player.waitPosition();
        // The key that closed the board was not taken as a move, so the default position x 60
        // still stands.
        assertEquals(60, Player.finger());
        Player.press('*');
        Player.waitText("1.standing", 47, 23);
        Player.key(Canvas.DOWN);
        Player.waitPosition();

        Player.key(Canvas.FIRE);
        Player.waitFor("arc", 50, 90);
        Player.press('1');
        Player.waitFor("board", 60, 100);
        Player.press('5');
        Player.waitFor("arc", 50, 90);
        Player.press('*');
        Player.waitFor("finger", 10, 30);
        Player.press('5');
        Player.waitFor("arc", 50, 90);
    }
}
