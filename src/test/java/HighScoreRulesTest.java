import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// writeScore keeps the top five in order in the record store, readScore reads them back, and the
// high scores average the five shown.
public class HighScoreRulesTest {

    @Test
    public void topFiveSavedReadBackAndAveraged() throws Exception {
        Player.menu();
        int[] nScores = {200, 150, 100, 180, 90, 120};
        for(int i = 0; i < nScores.length; i++) Player.call("writeScore", Integer.valueOf(nScores[i]));
        int[] nList = (int[]) Player.get("nScoreList");
        assertArrayEquals(new int[] {200, 180, 150, 120, 100, 90}, nList);
        Player.press('3');
        Player.waitText("5. 100", 70, 50);
        assertTrue(Player.text("AVERAGE : 150", 35, 90));

        // record n holds the first n scores, each written with writeUTF
        RecordStore db = RecordStore.openRecordStore("jgebowlscr", false);
        assertEquals(5, db.getNumRecords());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(db.getRecord(5)));
        for(int i = 0; i < 5; i++) assertEquals(Integer.toString(nList[i]), in.readUTF());
        assertEquals(0, in.available());
        assertEquals(5, db.getRecord(1).length);
        db.closeRecordStore();

        synchronized(Player.canvas) {
            Player.set("nScoreList", new int[6]);
            Player.call("readScore", null);
        }
        assertArrayEquals(new int[] {200, 180, 150, 120, 100, 0}, (int[]) Player.get("nScoreList"));
    }
}
