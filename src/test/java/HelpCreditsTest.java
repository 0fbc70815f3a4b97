import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Help turns its page on a key and then returns; credits return on a key.
public class HelpCreditsTest {

    @Test
    public void helpPagesThenCredits() {
        Player.menu();
        Player.press('4');
        Player.waitText("1.standing", 47, 23);
        Player.waitFor("finger", 10, 30);
        Player.key(Canvas.LEFT);
        Player.waitText("4.View Score : ", 6, 24);
        Player.press('5');
        Player.waitFor("de1a00", 20, 72);

        Player.press('5');
        Player.waitText(" : Casey Thorn", 6, 71);
        Player.key(Canvas.DOWN);
        Player.waitFor("de1a00", 20, 92);
    }
}
