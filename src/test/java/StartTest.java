/*
 * Starts the game, hooks a listener into the emulator's display that samples the point (100, 70)
 * on each repaint while (10, 30) reads load0, then presses fire and waits for the menu screen, and
 * finally checks the samples and that an OK command exists.
 */
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// The title, the first key, the loading bar, the menu with OK.
public class StartTest {

    @Test
    public void titleThenLoadingBarThenMenu() throws Exception {
        Player.start(new String[0]);
        Player.waitFor("open", 60, 60);

        // the bar's right end, seen at every repaint while it loads
        final Vector vBar = new Vector();
        // getDeclaredField with setAccessible lets the test read the display's context field
        // whatever its access modifier.
        Field f = DeviceFactory.getDevice().getDeviceDisplay().getClass().getDeclaredField("context");
        f.setAccessible(true);
        DisplayComponent display = ((EmulatorContext) f.get(DeviceFactory.getDevice().getDeviceDisplay())).getDisplayComponent();
        display.addDisplayRepaintListener(new DisplayRepaintListener() {
            public void repaintInvoked(MutableImage image) {
                // Samples are taken only while load0 shows, so repaints of other screens add
                // nothing.
                if(Player.at(10, 30).equals("load0")) vBar.addElement(Player.at(100, 70));
            }
        });

        Player.key(Canvas.FIRE);
        Player.waitFor("de1a00", 20, 12);
        // More than one sample means the bar was seen across several repaints.
        assertTrue(vBar.size() > 1);
        // The first sample must be ffffff and the last load1, so the bar's end changed during
        // loading.
        assertEquals("ffffff", vBar.firstElement());
        assertEquals("load1", vBar.lastElement());
        assertNotNull(Player.find("OK"));
    }
}
