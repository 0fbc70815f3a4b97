import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

// A single game from the character pick to the ending and the high scores.
public class SingleGameTest {

    @Test
    public void tenFramesToTheEndingAndTheHighScores() {
        Player.menu();
        Player.press('1');
        Player.waitFor("power0", 60, 105);
        Player.key(Canvas.LEFT);
        Player.waitFor("power2", 60, 105);
        assertEquals("hooks2", Player.at(60, 117));
        Player.command("OK");
        Player.waitPosition();
        assertEquals("cguy", Player.at(10, 10));

        // each frame: six pins from x 58, then the other four from x 64, a spare
        for(int nFrame = 0; nFrame < 10; nFrame++) {
            Player.roll(40);
            Player.command("OK");
            Player.waitPosition();
            Player.roll(70);
            if(nFrame == 0) {
                Player.waitFor("score/sp", 3 + 14, 80 + 5);
                assertEquals("score/6", Player.at(3 + 7, 80 + 8));
            }
            Player.command("OK");
            if(nFrame < 9) Player.waitPosition();
        }
        // the bonus ball knocks six
        Player.waitPosition();
        Player.roll(70);
        Player.command("OK");

        Player.waitFor("total", 30, 50);
        assertEquals("score/0", Player.at(81, 59));
        assertEquals("score/6", Player.at(74, 59));
        assertEquals("score/1", Player.at(67, 59));
        Player.key(Canvas.FIRE);
        Player.waitFor("de1a00", 20, 12);
        assertNotNull(Player.find("OK"));
        Player.press('3');
        Player.waitText("1. 160", 10, 35);
    }
}
