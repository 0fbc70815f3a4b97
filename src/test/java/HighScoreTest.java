/*
 * Saves three totals through Player's write script in a separate JVM with a fresh temporary
 * user.home, then starts the MIDlet here on the same file-backed record store and checks the
 * high-score screen.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Single-game totals saved in the record store are read again at the next start.
public class HighScoreTest {

    @Test
    public void savedScoresShowAtTheNextStart() throws Exception {
        File home = Files.createTempDirectory("bowling").toFile();
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                "Player", "write", "150", "90", "200").inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());

        // Must come before start, so the emulator's file record store is read from the directory
        // the child wrote.
        System.setProperty("user.home", home.getPath());
        Player.start(new String[] {"--rms", "file"});
        Player.menu();
        Player.press('3');
        Player.waitText("1. 200", 10, 35);
        assertTrue(Player.text("2. 150", 10, 50));
        assertTrue(Player.text("3. 90", 10, 65));
        assertTrue(Player.text("4. 0", 70, 35));
        // 440 / 3 rounded down; the 0 slot adds nothing.
        assertTrue(Player.text("AVERAGE : 146", 35, 90));
    }
}
