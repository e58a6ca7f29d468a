import javax.microedition.lcdui.Image;

/** Represents the main game sprite */
public class Avatar extends PhysicsSprite {

	/* == CONSTANTS == */

	final byte idleFrame = 0;
	final byte leftFrame = 1;
	final byte rightFrame = 2;
	final byte fallFrame = 3;

	/* == ANIMATION == */

	/** Image sources for each animation frame */
	static String[] frameNames = new String[] { "gr", "grL", "grP", "grF" };

	/** Loaded animation frame buffers */
	static Image[] frames;

	/** Index of the animation frame */
	byte frameIndex = 0;

	boolean enabled = true;

	/** Is the sprite stopped? */
	boolean halted = false;

	/** Is the sprite paused? */
	boolean suspended = false;

	int elapsed = 0;

	/* == ROTATION == */

	static short tilt = 0;

	/* == MISC == */

	static int damage = 0;

	/** Constructs a avatar */
	Avatar(int x, int y) {
		// Speed 1 is the same value reset() restores.
		super(x, y, 1);
		// frames is static, so every new Avatar reloads it and replaces the array shared by all
		// instances.
		frames = loadImages(frameNames);
	}

	/** Gets the current animation frame */
	@Override
	public Image getImage() {
		return frames[frameIndex];
	}

	/** Accelerates the sprite */
	public void accelerate() {
		if (suspended | halted) return;
		speed++;
		if (speed > 100) speed = 100;
	}

	/** Decelerates the sprite */
	public void decelerate() {
		if (suspended | halted) return;
		speed = speed - 2;
		// Below zero the net step is one, so from 0 calls give -1, -2 … and stop at -5.
		if (speed < 0) speed++;
		if (speed < -5) speed = -5;
	}

	/** Tilts the sprite to the right */
	public void tiltRight() {
		if (suspended | halted) return;
		if (tilt >= 100) {
			tilt = 100;
			return;
		}
		// tilt moves in steps of 10 within -100..100 and is static, so all avatars share it.
		tilt = (short) (tilt + 10);
	}

	/** Tilts the sprite to the left */
	public void tiltLeft() {
		if (suspended | halted) return;
		if (tilt <= -100) {
			tilt = -100;
			return;
		}
		tilt = (short) (tilt - 10);
	}

	/** Resets the sprite rotation */
	public synchronized void resetTilt() {
		tilt = 0;
	}

	byte boostFrames = 0;

	/** Increments the movement of a sprite since the last update */
	public void update(int scroll, long time) {
		if (suspended | halted) return;

		// lastTime is only advanced in super.update, so this must run first to see the previous
		// update's time.
		long deltaPosition = (time - lastTime);
		// Example: curve 0, tilt -10, 100 ms, speed 10 gives 10*100*10/10000 = 1, moving posY up
		// by 1.
		posY = (int) (posY - (((Accelerometer.current - tilt) *
			deltaPosition * speed) / 10000));

		// posY stays within -100..100, and each clamp is a bounce that adds one damage.
		if (posY > 100) {
			posY = 100;
			damage++;
		} else if (posY < -100) {
			posY = -100;
			damage++;
		}

		if (boostFrames > 0) {
			frameIndex = fallFrame;
			boostFrames--;
		} else {
			frameIndex = idleFrame;
			if (tilt < 0) {
				frameIndex = leftFrame;
			} else if (tilt > 0) {
				frameIndex = rightFrame;
			}
		}

		super.update(scroll, time);
	}

	/* == ACTIONS == */

	/** Freeze/stop the sprite completely */
	void freeze() {
		halted = true;
	}

	/** Restarts the motion of the sprite */
	void reset() {
		// tilt is kept here and is cleared only by resetTilt().
		speed = 1;
		damage = 0;
		halted = false;
		suspended = false;
		boostFrames = 0;
	}

	/** Suspends the motion and animation of the sprite */
	void suspend() {
		suspended = true;
	}

	/** Resumes the motion and animation of the sprite */
	void resume() {
		suspended = false;
	}

	/** Signals points scored to the game */
	public void signal(int points) {
		Game.addPoints(points);
	}
	
	public void startBoost() {
		// Counts down one per update while neither suspended nor halted.
		boostFrames = 3;
	}
}
