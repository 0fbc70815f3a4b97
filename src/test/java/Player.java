import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

/**
 * Test helper: runs MobileBowling on MicroEmulator's headless device in this JVM, presses its
 * keys and commands and reads its screen, where each placeholder image has a colour of its own.
 * As a program, it plays the scripts that need a JVM of their own (see main).
 */
class Player {

    static GameCanvas canvas;
    private static Map<Integer, String> names;
    private static int nWidth;

    // starts the MIDlet once per JVM, with MicroEmulator's options: "--rms file" keeps the record
    // store under user.home, "--quit" ends the JVM when the MIDlet ends
    static void start(String[] sOptions) {
        if(canvas != null) return;
        String[] args = new String[sOptions.length + 3];
        args[0] = "--appclassloader";
        args[1] = "system";
        System.arraycopy(sOptions, 0, args, 2, sOptions.length);
        args[args.length - 1] = "MobileBowling";
        Headless.main(args);
        long end = System.currentTimeMillis() + 20000;
        while(canvas == null && System.currentTimeMillis() < end) {
            sleep(20);
            if(MIDletBridge.getCurrentMIDlet() != null) canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
    }

    // from the title, the first key brings the loading bar and then the menu
    static void menu() {
        start(new String[0]);
        key(Canvas.FIRE);
        waitFor("de1a00", 20, 12);
    }

    // opens a single game (menu 1) with that character and waits for the position step; a game
    // left on the position step is quit through the score view first
    static void single(int nCharacter) {
        if(canvas == null) menu();
        else {
            press('1');
            waitFor("board", 115, 82);
            press(-6);
            key(Canvas.RIGHT);
            key(Canvas.FIRE);
            waitFor("de1a00", 20, 12);
        }
        press('1');
        // the selection frame stands over the chosen character
        for(int i = 0; i < 3 && !shows("stg", 39 * nCharacter + 1, 43, 1000); i++) key(Canvas.RIGHT);
        key(Canvas.FIRE);
        waitPosition();
    }

    static void waitPosition() {
        long end = System.currentTimeMillis() + 20000;
        while(finger() == -1 || at(10, 10).indexOf("c") != 0) {
            if(System.currentTimeMillis() > end) fail("no position step: " + at(10, 10));
            sleep(20);
        }
    }

    // x of the standing position shown, -1 if none
    static int finger() {
        int[] nScreen = screen();
        for(int x = 0; x < 120; x++) {
            if(at(nScreen, x, 122).equals("finger")) return x + 11;
        }
        return -1;
    }

    /**
     * One ball from the position step: walks to the standing position, stops the direction
     * pointer straight up and the power at the top of the gauge, and waits for the score screen.
     */
    static void roll(int nPosition) {
        aim(nPosition);
        int[] nCycle = ((int[][]) get("nActorPower"))[((int[]) get("nCurrentPlayer"))[turn()]];
        int nTop = 0;
        for(int i = 0; i < nCycle.length; i++) if(nCycle[i] < nCycle[nTop]) nTop = i;
        fireWhen("nPlayerPower", new int[] {nTop});
        waitCommand("QUIT");
    }

    // from the position step to the power step
    static void aim(int nPosition) {
        int nFrom = finger();
        for(int i = 0; i < (Math.abs(nPosition - nFrom) + 4) / 5; i++) key(nPosition < nFrom ? Canvas.LEFT : Canvas.RIGHT);
        key(Canvas.FIRE);
        waitFor("arc", 50, 90);
        fireWhen("nPlayerDirection", new int[] {4, 12});
    }

    // presses FIRE while the index that the game thread steps is one of these
    static void fireWhen(String sField, int[] nIndex) {
        long end = System.currentTimeMillis() + 20000;
        while(System.currentTimeMillis() < end) {
            synchronized(canvas) {
                int n = ((Integer) get(sField)).intValue();
                for(int i = 0; i < nIndex.length; i++) {
                    if(n == nIndex[i]) {
                        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
                        return;
                    }
                }
            }
            sleep(5);
        }
        fail(sField + " never reached");
    }

    static int turn() {
        return ((Integer) get("nTurnOfPlayer")).intValue();
    }

    static void key(int nGameAction) {
        press(canvas.getKeyCode(nGameAction));
    }

    // key presses come between two ticks of the game thread, as the canvas lock makes them
    static void press(int nKeyCode) {
        synchronized(canvas) {
            canvas.keyPressed(nKeyCode);
        }
    }

    // the soft key that shows this command
    static void command(String sLabel) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Command cmd = find(sLabel);
        if(cmd == null) fail("no command " + sLabel);
        synchronized(canvas) {
            display.commandAction(cmd, canvas);
        }
    }

    static Command find(String sLabel) {
        Vector v = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI();
        for(int i = 0; i < v.size(); i++) {
            Command cmd = ((CommandUI) v.elementAt(i)).getCommand();
            if(cmd.getLabel().equals(sLabel)) return cmd;
        }
        return null;
    }

    static void waitCommand(String sLabel) {
        long end = System.currentTimeMillis() + 30000;
        while(find(sLabel) == null) {
            if(System.currentTimeMillis() > end) fail("no command " + sLabel);
            sleep(20);
        }
    }

    /**
     * What the screen shows at (x, y) of the 120 x 146 game screen: the name of the placeholder
     * image of that colour, or else the colour in hex.
     */
    static String at(int x, int y) {
        return at(screen(), x, y);
    }

    static String at(int[] nScreen, int x, int y) {
        int nRGB = nScreen[(origin().y + y) * nWidth + origin().x + x] & 0xFFFFFF;
        String sName = names().get(Integer.valueOf(nRGB));
        return sName != null ? sName : Integer.toHexString(nRGB);
    }

    static void waitFor(String sName, int x, int y) {
        if(!shows(sName, x, y, 30000)) fail(sName + " not shown at " + x + ", " + y + ": " + at(x, y));
    }

    static boolean shows(String sName, int x, int y, long ms) {
        long end = System.currentTimeMillis() + ms;
        while(!at(x, y).equals(sName)) {
            if(System.currentTimeMillis() > end) return false;
            sleep(20);
        }
        return true;
    }

    // whether the screen shows this text in black at (x, y), drawn as the game draws it
    static boolean text(String s, int x, int y) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, 0, Font.SIZE_MEDIUM);
        Image img = Image.createImage(font.stringWidth(s), font.getHeight());
        Graphics g = img.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(0);
        g.setFont(font);
        g.drawString(s, 0, 0, Graphics.TOP | Graphics.LEFT);
        BufferedImage ref = (BufferedImage) ((J2SEMutableImage) img).getImage();
        int[] nScreen = screen();
        for(int i = 0; i < img.getWidth(); i++) {
            // a column that is black from top to bottom is a frame line that the text crosses
            int nBlack = 0;
            for(int j = 0; j < img.getHeight(); j++) {
                if(at(nScreen, x + i, y + j).equals("0")) nBlack++;
            }
            for(int j = 0; j < img.getHeight() && nBlack < img.getHeight(); j++) {
                boolean bInk = (ref.getRGB(i, j) & 0xFFFFFF) == 0;
                if(bInk != at(nScreen, x + i, y + j).equals("0")) return false;
            }
        }
        return true;
    }

    static void waitText(String s, int x, int y) {
        long end = System.currentTimeMillis() + 20000;
        while(!text(s, x, y)) {
            if(System.currentTimeMillis() > end) fail("\"" + s + "\" not shown at " + x + ", " + y);
            sleep(20);
        }
    }

    // a copy of the screen, taken between two ticks
    static int[] screen() {
        synchronized(canvas) {
            BufferedImage img = (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
            nWidth = img.getWidth();
            return img.getRGB(0, 0, nWidth, img.getHeight(), null, 0, nWidth);
        }
    }

    // paint puts the game screen's origin at (4, -5) of the canvas
    private static java.awt.Point origin() {
        Rectangle r = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayPaintable();
        return new java.awt.Point(r.x + 4, r.y - 5);
    }

    private static Map<Integer, String> names() {
        if(names == null) {
            names = new HashMap<Integer, String>();
            scan(new File("target/classes"), "");
        }
        return names;
    }

    private static void scan(File dir, String sPrefix) {
        File[] files = dir.listFiles();
        for(int i = 0; i < files.length; i++) {
            String s = files[i].getName();
            if(files[i].isDirectory()) scan(files[i], sPrefix + s + "/");
            else if(s.endsWith(".png")) {
                try {
                    names.put(Integer.valueOf(ImageIO.read(files[i]).getRGB(0, 0) & 0xFFFFFF), sPrefix + s.substring(0, s.length() - 4));
                } catch(Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // a private field of the game
    static Object get(String sName) {
        try {
            Field f = GameCanvas.class.getDeclaredField(sName);
            f.setAccessible(true);
            return f.get(canvas);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void set(String sName, Object value) {
        try {
            Field f = GameCanvas.class.getDeclaredField(sName);
            f.setAccessible(true);
            f.set(canvas, value);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    // a private method of the game, called between two ticks
    static void call(String sName, Object arg) {
        try {
            Method[] m = GameCanvas.class.getDeclaredMethods();
            for(int i = 0; i < m.length; i++) {
                if(m[i].getName().equals(sName) && m[i].getParameterTypes().length == (arg == null ? 0 : 1)) {
                    m[i].setAccessible(true);
                    synchronized(canvas) {
                        m[i].invoke(canvas, arg == null ? new Object[0] : new Object[] {arg});
                    }
                    return;
                }
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        fail("no method " + sName);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch(InterruptedException e) {
        }
    }

    /**
     * Scripts for a JVM of their own: "exit" opens the menu and picks 6 Exit; "write" followed by
     * scores saves each as a single game's total into the record store file under user.home.
     */
    public static void main(String[] args) {
        if(args[0].equals("exit")) {
            start(new String[] {"--quit"});
            menu();
            press('6');
        } else {
            start(new String[] {"--rms", "file"});
            menu();
            for(int i = 1; i < args.length; i++) call("writeScore", Integer.valueOf(args[i]));
            System.exit(0);
        }
    }
}
