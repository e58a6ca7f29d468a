import javax.microedition.lcdui.Image;

/** Represents a bad guy */
public class Enemy extends PhysicsSprite {

	/** Image sources for each animation frame */
	static String[] frameNames = new String[] { "m1", "m2", "m3" };

	/** Loaded animation frame buffers */
	static Image[] frames;

	byte frameIndex = 0;

	/** Constructs the enemy */
	Enemy(int x, int y, int speed) {
		super(x, y, speed);

		frames = loadImages(frameNames);
	}

	/** Gets the current animation frame */
	@Override
	public Image getImage() {
		return frames[frameIndex];
	}

	/** Increments the movement of a sprite since the last update */
	public void update(int scroll, long time) {
		super.update(scroll, time);
		frameIndex = 0;
		// The later check wins: screenY below 10 gives frame 2, 10 to 14 frame 1, otherwise frame 0.
		if (screenY < 15) frameIndex = 1;
		if (screenY < 10) frameIndex = 2;
		
		// Moves 3 per update toward the avatar; when posY is equal it still moves by +3.
		if (Game.player.posY < posY) {
			posY = posY - 3;
		} else {
			posY = posY + 3;
		}
	}

	/** Collides this sprite with another sprite */
	public boolean collidesWith(Avatar other) {
		if (super.collidesWith(other)) {
			Game.removeActor(this);
			return true;
		}
		return false;
	}

	/** Checks whether this enemy hits the avatar */
	public boolean onHit(Avatar avatar) {
		// A hit needs a visible enemy within 100 horizontally and 40 vertically of the avatar.
		if (!visible) return false;
		if (Math.abs(posX - avatar.posX) > 100) return false;
		if (Math.abs(avatar.posY - posY) > 40) return false;
		avatar.signal(10);
		Game.removeActor(this);
		return true;
	}
}
