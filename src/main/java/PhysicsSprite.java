/** Emulates a basic physics sprite */
public abstract class PhysicsSprite extends ImageSprite {

	/** Represents the speed of the sprite (pixels per second) */
	int speed;

	/** Represents the starting position of the movement (milli-pixels) */
	int origin;

	/** Represents the movement milli-pixels */
	long position = 0;

	/** Represents the last update */
	long lastTime = 0;

	/** Constructs a physics sprite */
	public PhysicsSprite(int x, int y, int speed) {
		super(x, y, 10, 20);
		this.speed = speed;
		// Positions are kept in milli-pixels, so x 5 becomes 5000.
		this.origin = x * 1000;
		this.position = x * 1000;
	}

	/** Increments the movement of a sprite since the last update */
	public void update(int scroll, long time) {
		long deltaPosition = (time - lastTime);
		lastTime = time;
		// Milliseconds times pixels per second gives milli-pixels, e.g. 20 ms at 50 px/s adds
		// 1000, one pixel.
		position = position + deltaPosition * speed;
		this.posX = (int) position / 1000;
		super.update(scroll, time);
	}
}
