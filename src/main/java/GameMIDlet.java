import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * GameMIDlet class file
 * 
 * <br>Context class: It's main class of Motocross Game.
 */
public class GameMIDlet extends MIDlet {
    private Display display = Display.getDisplay(this);
    /**
     * Field initializers run in declaration order, so display is already set when the canvas
     * receives it.
     */
    private GameCanvas canvas = new GameCanvas(this, display);
    public static CommandHandler sluchacz;

    public void startApp() {
        canvas.showLogo();
    }

    public void pauseApp() {
        canvas.pause();
    }

    public void destroyApp(boolean unconditional) {
        // The canvas and game are torn down before the MIDlet reports itself destroyed.
        canvas.destroy();
        notifyDestroyed();
    }

}
// End GameMIDlet.java
