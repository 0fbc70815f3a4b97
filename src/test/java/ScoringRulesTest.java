import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

// The ten-pin scoring of drawBoard, read off the score view, and the roll bookkeeping of
// attackPinFinish.
public class ScoringRulesTest {

    // shows these rolls of player one on the score view (board at 3, 80)
    static void board(int[][] nFrames) {
        if(Player.canvas == null) Player.single(0);
        synchronized(Player.canvas) {
            int[][] nGain = ((int[][][]) Player.get("nPinGain_player"))[0];
            int[] nPoint = ((int[][]) Player.get("nPoint_player"))[0];
            for(int i = 0; i < 10; i++) {
                nPoint[i] = -1;
                for(int j = 0; j < nGain[i].length; j++) nGain[i][j] = (i < nFrames.length && j < nFrames[i].length) ? nFrames[i][j] : -1;
            }
        }
        Player.press('1');
        Player.waitFor("board", 115, 82);
        Player.sleep(300);
    }

    static int[][] nines(int[] nFrame, int[] nTenth) {
        int[][] n = new int[10][];
        for(int i = 0; i < 9; i++) n[i] = nFrame;
        n[9] = nTenth;
        return n;
    }

    // the mark or digit of a ball: frames 1 to 9 have two boxes, the tenth three
    static String ball(int nFrame, int nBall) {
        if(nFrame == 9) return Player.at(3 + 86 + 10 * nBall, 80 + 26);
        int x = 8 + 20 * (nFrame % 5) + (nFrame % 5 == 4 ? 10 : 0) + 9 * nBall;
        return Player.at(x + 2, 80 + 5 + 19 * (nFrame / 5) + 3);
    }

    // the frame total drawn, -1 for none
    static int total(int nFrame) {
        int x = 19 + 20 * (nFrame % 5) + (nFrame % 5 == 4 ? 10 : 0);
        int nTotal = -1;
        for(int d = 0, nPlace = 1; d < 3; d++, nPlace *= 10) {
            String s = Player.at(x - 6 * d + 2, 80 + 14 + 19 * (nFrame / 5) + 3);
            if(!s.startsWith("score/") || s.length() != 7) break;
            nTotal = (nTotal == -1 ? 0 : nTotal) + nPlace * (s.charAt(6) - '0');
        }
        return nTotal;
    }

    static void close() {
        Player.key(Canvas.LEFT);
        Player.waitPosition();
    }

    @Test
    public void strikesSparesAndOpenFrames() {
        board(new int[][] {{10, 0}, {10, 0}, {7, 2}, {3, 7}, {5, 0}, {10, 0}});
        assertEquals("score/st", ball(0, 1));
        assertEquals("score/7", ball(2, 0));
        assertEquals("score/2", ball(2, 1));
        assertEquals("score/3", ball(3, 0));
        assertEquals("score/sp", ball(3, 1));
        assertEquals("score/5", ball(4, 0));
        assertEquals("score/m", ball(4, 1));
        assertArrayEquals(new int[] {27, 46, 55, 70, 75, -1}, new int[] {total(0), total(1), total(2), total(3), total(4), total(5)});
        close();
    }

    @Test
    public void tenthFrameWithAndWithoutBonusBalls() {
        // open tenth, and a total of 0 drawn as 0
        board(nines(new int[] {0, 0}, new int[] {3, 4}));
        assertEquals(0, total(0));
        assertEquals(7, total(9));
        assertEquals("board", ball(9, 2));
        close();

        // spare, then a strike on the full rack
        board(nines(new int[] {3, 4}, new int[] {5, 5, 10}));
        assertEquals("score/sp", ball(9, 1));
        assertEquals("score/st", ball(9, 2));
        assertEquals(83, total(9));
        close();

        // two strikes, then a gutter on the full rack
        board(nines(new int[] {0, 0}, new int[] {10, 10, 0}));
        assertEquals("score/st", ball(9, 1));
        assertEquals("score/0", ball(9, 2));
        assertEquals(20, total(9));
        close();

        // a strike, then a spare
        board(nines(new int[] {0, 0}, new int[] {10, 3, 7}));
        assertEquals("score/3", ball(9, 1));
        assertEquals("score/sp", ball(9, 2));
        close();

        // the total waits for the bonus ball
        board(nines(new int[] {0, 0}, new int[] {10, 10}));
        assertEquals(0, total(8));
        assertEquals(-1, total(9));
        close();
    }

    @Test
    public void strikeSkipsTheSecondSlotAndRoll21() {
        board(new int[0][]);
        close();
        int[][] nGain = ((int[][][]) Player.get("nPinGain_player"))[0];
        synchronized(Player.canvas) {
            Player.set("nPinStatus", new int[] {3, 3, 3, 6, 6, 6, 6, 6, 6, 6});
            Player.set("nTimeOfRolling_player", new int[] {2, 0});
            Player.call("attackPinFinish", null);
            assertArrayEquals(new int[] {10, 0}, nGain[1]);
            assertEquals(4, ((int[]) Player.get("nTimeOfRolling_player"))[0]);
            assertTrue(((Boolean) Player.get("isStrike")).booleanValue());

            // the third ball after a spare meets a full rack: a strike
            nGain[9] = new int[] {5, 5, -1};
            Player.set("nPinStatus", new int[] {3, 3, 3, 3, 3, 3, 3, 3, 3, 3});
            Player.set("nTimeOfRolling_player", new int[] {20, 0});
            Player.call("attackPinFinish", null);
            assertEquals(10, nGain[9][2]);
            assertTrue(((Boolean) Player.get("isStrike")).booleanValue());

            // after a strike and a gutter, ten pins are a spare
            nGain[9] = new int[] {10, 0, -1};
            Player.set("nPinStatus", new int[] {3, 3, 3, 3, 3, 3, 3, 3, 3, 3});
            Player.set("nTimeOfRolling_player", new int[] {20, 0});
            Player.call("attackPinFinish", null);
            assertFalse(((Boolean) Player.get("isStrike")).booleanValue());

            Player.set("nPinStatus", new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
            Player.set("SLEEP_TIME", Integer.valueOf(100));
        }
    }

    @Test
    public void gameOfGuttersEndsWithZero() {
        board(nines(new int[] {0, 0}, new int[0]));
        close();
        synchronized(Player.canvas) {
            Player.set("nTimeOfRolling_player", new int[] {18, 0});
            Player.set("nPinStatus", new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
            Player.set("isFirstShot", Boolean.TRUE);
        }
        // the boy's hook -2 takes the ball from x 51 into the gutter
        Player.key(Canvas.UP);
        Player.key(Canvas.UP);
        for(int i = 0; i < 2; i++) {
            Player.roll(5);
            Player.key(Canvas.FIRE);
            if(i == 0) Player.waitPosition();
        }
        Player.waitFor("total", 30, 50);
        assertEquals("score/0", Player.at(81, 59));
        assertEquals("total", Player.at(74, 59));
        Player.key(Canvas.FIRE);
        Player.waitFor("de1a00", 20, 12);
        Player.press('1');
        Player.key(Canvas.FIRE);
        Player.waitPosition();
    }
}
