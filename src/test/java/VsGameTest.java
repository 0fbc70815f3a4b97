import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// Two players pick characters, take turns frame by frame, and the ending names the winner.
public class VsGameTest {

    @Test
    public void turnsFrameByFrameToTheWinner() {
        Player.menu();
        Player.press('2');
        Player.waitFor("selectp0", 10, 25);
        Player.key(Canvas.FIRE);
        Player.waitFor("selectp1", 10, 25);
        assertEquals("charactermask", Player.at(10, 60));
        // player two starts on the girl; LEFT skips player one's boy
        Player.key(Canvas.LEFT);
        Player.waitFor("stg", 80, 45);
        Player.key(Canvas.FIRE);
        Player.waitFor("vs", 60, 65);
        Player.key(Canvas.FIRE);

        // player one takes pin 7 and then none; player two six pins and then pin 10
        for(int nFrame = 0; nFrame < 10; nFrame++) {
            Player.waitPosition();
            assertEquals("cboy", Player.at(10, 10));
            Player.roll(5);
            Player.command("OK");
            Player.waitPosition();
            Player.roll(5);
            Player.command("OK");

            Player.waitPosition();
            assertEquals("cguy", Player.at(10, 10));
            Player.roll(40);
            Player.waitFor("score/6", 3 + 7, 33 + 8);
            assertEquals("boardmask", Player.at(60, 100));
            Player.command("OK");
            Player.waitPosition();
            Player.roll(114);
            Player.command("OK");
        }

        Player.waitFor("rwin", 92, 40);
        assertEquals("rlose", Player.at(26, 40));
        assertEquals("score/0", Player.at(33, 93));
        assertEquals("score/1", Player.at(28, 93));
        assertEquals("score/0", Player.at(99, 93));
        assertEquals("score/7", Player.at(94, 93));
    }
}
