/*
 * Starts Player's exit script in a separate headless JVM and passes only if that process ends by
 * itself within 60 seconds.
 */
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

// "6 Exit" ends the MIDlet, and with it the emulator's JVM.
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "Player", "exit").inheritIO().start();
        boolean bEnded = p.waitFor(60, TimeUnit.SECONDS);
        // Ends a child that outlived the wait, before the assertion runs.
        p.destroyForcibly();
        assertTrue(bEnded);
    }
}
