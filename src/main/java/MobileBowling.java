import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game.
 */
public class MobileBowling extends MIDlet {

    private GameCanvas gameCanvas;

    /**
     * Creates the canvas once, shows it and draws the title.
     */
    protected void startApp() {
        if(gameCanvas == null) {
            gameCanvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(gameCanvas);
            gameCanvas.init();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Ends the MIDlet (menu "6 Exit").
     */
    void midletExit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
