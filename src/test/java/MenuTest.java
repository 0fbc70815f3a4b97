/*
 * Drives the main menu with directional keys, the OK soft command, FIRE and digit keys, and reads
 * which item is highlighted from the colour at a fixed point of its row.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// The highlight moves and stops at the ends; FIRE, OK and the digit keys open items.
public class MenuTest {

    // the highlight of item n
    static String item(int n) {
        // Items sit 20 px apart from y 12, so item 6, the last, is at y 112.
        return Player.at(20, 12 + (n - 1) * 20);
    }

    @Test
    public void movesStopAtTheEndsAndItemsOpen() {
        Player.menu();
        Player.key(Canvas.UP);
        Player.sleep(300);
        assertEquals("de1a00", item(1));
        // Seven presses for six items, so the last press tests the lower stop.
        for(int i = 0; i < 7; i++) Player.key(Canvas.DOWN);
        Player.waitFor("de1a00", 20, 112);
        assertEquals("f7ae00", item(5));

        Player.key(Canvas.UP);
        Player.waitFor("de1a00", 20, 92);
        Player.command("OK");
        Player.waitText(" : Casey Thorn", 6, 71);
        Player.key(Canvas.FIRE);
        Player.waitFor("de1a00", 20, 92);

        Player.key(Canvas.UP);
        Player.waitFor("de1a00", 20, 72);
        Player.key(Canvas.FIRE);
        Player.waitText("1.standing", 47, 23);
        Player.key(Canvas.FIRE);
        Player.key(Canvas.FIRE);
        Player.waitFor("de1a00", 20, 72);

        Player.press('3');
        Player.waitText("HIGH SCORE", 35, 10);
    }
}
