import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

// The roll: the pins that a lane column knocks and counts, the gutter, power from the gauge and
// the hook wrapping inside the character's range.
public class RollRulesTest {

    // whether the screen shows pin 1, 4, 7 or 10 standing
    static boolean stands(int nPin) {
        int[][] nProbe = {{61, 33}, {54, 29}, {51, 22}, {72, 22}};
        int n = nPin == 1 ? 0 : nPin == 4 ? 1 : nPin == 7 ? 2 : 3;
        return Player.at(nProbe[n][0], nProbe[n][1]).equals("pinsmall");
    }

    @Test
    public void edgeColumnsGutterAndPocket() {
        Player.single(0);
        // x 51: only the corner pin on the left
        Player.roll(5);
        Player.waitFor("score/1", 10, 88);
        assertEquals("[false, true, true]", "[" + stands(7) + ", " + stands(4) + ", " + stands(10) + "]");
        Player.command("OK");
        Player.waitPosition();
        // x 73: only the corner pin on the right
        Player.roll(114);
        Player.waitFor("score/1", 19, 88);
        assertEquals("[false, false, true]", "[" + stands(10) + ", " + stands(7) + ", " + stands(4) + "]");
        Player.command("OK");
        Player.waitPosition();

        // hook -2 from x 51 ends in the gutter: no pin
        Player.key(Canvas.UP);
        Player.key(Canvas.UP);
        Player.roll(5);
        Player.waitFor("score/0", 30, 88);
        assertEquals("[true, true, true, true]", "[" + stands(1) + ", " + stands(4) + ", " + stands(7) + ", " + stands(10) + "]");
        Player.command("OK");
        Player.waitPosition();

        // no hook from the default position, pointer straight up: a pocket hit on the second
        // ball leaves the 7-10 split
        Player.key(Canvas.DOWN);
        Player.key(Canvas.DOWN);
        Player.roll(60);
        Player.waitFor("score/8", 39, 88);
        assertEquals("[false, false, true, true]", "[" + stands(1) + ", " + stands(4) + ", " + stands(7) + ", " + stands(10) + "]");
        Player.command("OK");
        Player.waitPosition();
    }

    @Test
    public void powerFromTheGauge() {
        Player.single(1);
        // the girl's gauge stopped at its second entry, y 68
        Player.aim(60);
        Player.fireWhen("nPlayerPower", new int[] {1});
        assertEquals(55, ((Integer) Player.get("nRealPower")).intValue());
        Player.waitCommand("QUIT");
        Player.command("OK");
        Player.waitPosition();
    }

    @Test
    public void hookWrapsInsideTheCharactersRange() {
        // the girl's hook runs from -3 to 1; the marker sits at y 30 for 1 and 6 px higher a step
        Player.single(1);
        Player.waitFor("hookp", 104, 25);
        for(int i = 0; i < 4; i++) Player.key(Canvas.UP);
        Player.waitFor("hookp", 104, 31);
        Player.key(Canvas.DOWN);
        Player.waitFor("hookp", 104, 7);
        Player.key(Canvas.UP);
        Player.waitFor("hookp", 104, 31);
    }
}
