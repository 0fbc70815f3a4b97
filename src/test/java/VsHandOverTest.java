import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// The VS hand-over in the tenth frame: after player one's third ball, player two's tenth frame
// is a rack of its own.
public class VsHandOverTest {

    @Test
    public void playerTwoTenthFrameAfterAThirdBall() {
        Player.menu();
        Player.press('2');
        Player.key(Canvas.FIRE);
        Player.key(Canvas.FIRE);
        Player.waitFor("vs", 60, 65);
        Player.key(Canvas.FIRE);
        Player.waitPosition();
        synchronized(Player.canvas) {
            int[][][] nGain = (int[][][]) Player.get("nPinGain_player");
            for(int p = 0; p < 2; p++) {
                for(int i = 0; i < 9; i++) nGain[p][i] = new int[] {0, 0};
            }
            Player.set("nTimeOfRolling_player", new int[] {18, 18});
        }
        // player one: six pins, the other four, and a bonus ball
        int[] nPositions = {40, 70, 5};
        for(int i = 0; i < 3; i++) {
            Player.roll(nPositions[i]);
            Player.command("OK");
            Player.waitPosition();
        }
        assertEquals("cgirl", Player.at(10, 10));

        // player two's six pins stay down for the second ball
        Player.roll(40);
        Player.command("OK");
        Player.waitPosition();
        assertEquals("cgirl", Player.at(10, 10));
        assertEquals("floor", Player.at(61, 33));
        assertEquals("pinsmall", Player.at(72, 22));
    }
}
