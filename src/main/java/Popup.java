/*
 * Shows a timed message box holding either an image or text, drawn around the box centre. show()
 * stamps the start time and sets the popup visible; update() recomputes visibility from that stamp
 * and the duration, and paint() draws only while visible. Each update while visible moves an image
 * one pixel left or toggles flip for text.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Emulates a dialog box */
public class Popup {

	/* == POSITION == */

	int x, y, width, height;
	int centerX, centerY;

	/* == STATE == */

	long startTime;
	long duration;
	boolean visible = false;
	boolean flip = false;
	Image image;
	String text = null;

	protected Popup(int x, int y, int width, int height, long ms) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.duration = ms;
		this.startTime = 0;
		centerX = x + (width/2);
		centerY = y + (height/2);
	}

	/** Constructs an image popup */
	Popup(int x, int y, int width, int height, long ms, Image image) {
		this(x, y, width, height, ms);
		this.image = image;
		text = null;
	}

	/** Constructs a text popup */
	Popup(int x, int y, int width, int height, long ms, String text) {
		this(x, y, width, height, ms);
		this.text = text;
		image = null;
	}

	/** Shows the popup message */
	public void show() {
		startTime = System.currentTimeMillis();
		visible = true;
	}

	/** Draws the appropriate content in the dialog box */
	void paint(Graphics g) {
		if (!visible) return;
		try {
			if (image != null) {
				// The image is checked first, and each constructor nulls the other content, so
				// only one kind is drawn.
				g.drawImage(image, centerX, centerY, Graphics.HCENTER |
					Graphics.VCENTER);
			} else if (text != null) {
				// Draw some text
				g.setColor(0xFFFFFF);
				// Stroke
				g.drawString(text, centerX-1, centerY-1, Graphics.BASELINE |
					Graphics.HCENTER);
				g.drawString(text, centerX-1, centerY+1, Graphics.BASELINE |
					Graphics.HCENTER);
				g.drawString(text, centerX+1, centerY-1, Graphics.BASELINE |
					Graphics.HCENTER);
				g.drawString(text, centerX+1, centerY+1, Graphics.BASELINE |
					Graphics.HCENTER);
				// Text
				g.setColor(0x000000);
				g.drawString(text, centerX, centerY,
					Graphics.BASELINE | Graphics.HCENTER);
			}
		} catch (Exception e) { }
	}

	void update(long time) {
		// Example: shown at 5000 ms with duration 2000, it stays visible until the clock reaches
		// 7000; a startTime of 0 means show() was never called, which also counts as visible.
		visible = (startTime == 0) ||
			(startTime + duration > System.currentTimeMillis());
		if (visible) {
			if (image != null) {
				centerX--;
				flip = true;
			} else if (text != null) {
				flip = !flip;
			}
		}
	}
}
