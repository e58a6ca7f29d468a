import javax.microedition.lcdui.Canvas;

/**
 * Base class for the gameplay screen.
 */
public abstract class BaseCanvas extends Canvas {
}
