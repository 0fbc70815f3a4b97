import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

// QUIT asks yes or no; no goes back, yes resets the game and returns to the menu.
public class QuitTest {

    @Test
    public void noGoesBackAndYesEndsTheGame() {
        Player.single(0);
        Player.roll(5);
        Player.command("QUIT");
        Player.waitFor("sureNo", 60, 100);
        // no QUIT on the prompt, which would make the prompt its own way back
        assertNull(Player.find("QUIT"));
        Player.key(Canvas.RIGHT);
        Player.waitFor("sureYes", 60, 100);
        Player.key(Canvas.LEFT);
        Player.waitFor("sureNo", 60, 100);
        Player.key(Canvas.FIRE);
        Player.waitFor("board", 60, 100);
        assertNotNull(Player.find("QUIT"));
        assertNotNull(Player.find("OK"));

        // soft key 1 on the score screen, yes with OK
        Player.press(-6);
        Player.waitFor("sureNo", 60, 100);
        Player.key(Canvas.RIGHT);
        Player.waitFor("sureYes", 60, 100);
        Player.command("OK");
        Player.waitFor("de1a00", 20, 12);

        // a new game has an empty board; soft key 1 on the score view asks too
        Player.press('1');
        Player.key(Canvas.FIRE);
        Player.waitPosition();
        Player.press('1');
        Player.waitFor("board", 3 + 7, 80 + 8);
        Player.press(-6);
        Player.waitFor("sureNo", 60, 100);
        Player.key(Canvas.FIRE);
        Player.waitFor("board", 60, 100);
        Player.key(Canvas.FIRE);
        Player.waitPosition();
    }
}
