import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Emulates an image sprite */
public abstract class ImageSprite extends GameObject {

	/** Constructs a shape */
	public ImageSprite(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	/** Loads the named PNG images */
	public static Image[] loadImages(String[] imageSrcs) {
		Image[] images = new Image[imageSrcs.length];
		try {
			for (int i = 0; i < imageSrcs.length; i++) {
				// Each name maps to a root resource, e.g. "m1" loads "/m1.png".
				images[i] = Image.createImage("/" + imageSrcs[i] + ".png");
			}
		} catch (IOException e) {
		}
		return images;
	}

	/** Retrieves the current animation frame of the image */
	public abstract Image getImage();

	/** Draws the sprite on the screen */
	public void draw(Graphics g) {
		if (!visible) return;
		// The image is centred on (screenX, screenY).
		g.drawImage(getImage(), screenX, screenY, Graphics.HCENTER |
			Graphics.VCENTER);
	}
}
