import javax.microedition.lcdui.Image;

public class Checkpoint extends ImageSprite {
	
	/* Animation frames of the checkpoint */
	static Image[] frames;
	/**
	 * Reloaded by every new checkpoint into the shared static array.
	 */
	static String[] frameNames={"d1","d2","d3"};
	byte frame=0;

	public Checkpoint(int x,int y) {
		super(x,y,1,10);
		frames=loadImages(frameNames);
	}
	
	/** Return the image for the current frame */
	public Image getImage() {
		return frames[frame];
	}
	
	/** Update and advance frames as required */
	public void update(int scroll,long time) {
		super.update(scroll,time);
		// Choose the frame from the screenY value
		frame=0;
		if (screenY<15) {
			frame=1;
		}
		if (screenY<10) {
			frame=2;
		}
	}

	/** Removes this checkpoint when it touches the player */
	public boolean collidesWith(Avatar touchingAvatar) {
		if (super.collidesWith(touchingAvatar)) {
			// Removed on first touch, so later checks and draws no longer see it.
			Game.removeActor(this);
			return true;
		}
		return false;
	}

}
