import javax.microedition.lcdui.Image;

/**
 * Pickup class file
 * 
 * <br>Context class: Pickup is image sprite, and can be catch by Avatar(player).
 */
public class Pickup extends ImageSprite {
    static Image[] frames;
    static String[] frameNames = { "k1", "k2", "k3" };
    byte frameIndex = 0;

    public Pickup(int x, int y) {
        super(x, y, 1, 20);
        // Every construction reloads the frames into the shared static array.
        frames = ImageSprite.loadImages(frameNames);
    }

    public Image getImage() {
        return frames[frameIndex];
    }

    public void update(int scroll, long time) {
        super.update(scroll, time);
        
        // screenY 15 or more shows frame 0, 10 to 14 frame 1, below 10 frame 2.
        frameIndex = 0;
        if (screenY < 15) frameIndex = 1;
        if (screenY < 10) frameIndex = 2;
    }

    public boolean collidesWith(Avatar a) {
        if (super.collidesWith(a)) {
            Avatar.damage += 10;
            Game.removeActor(this);
        }
        // Always false, so a pickup never counts as a collision, even after collecting.
        return false;
    }

}
// End Pickup.java
