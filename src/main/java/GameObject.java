import javax.microedition.lcdui.Graphics;

/**
 * Motocross' GameObject class file
 * 
 * <br>Context class: GameObject is a parent of all maps elements, and can draw self position in the map.
 */
public abstract class GameObject {
    int posX, posY;
    int width, height;
    static int span;
    byte screenX;
    byte screenY;
    boolean visible = false;

    public GameObject(int x, int y, 
                      int width, int height) {
        posX = x;
        posY = y;
        this.width = width;
        this.height = height;
    }
    
    public void update(int scroll, long time) {
        // Visible only while posX is not behind scroll and posX - width starts before scroll +
        // span; hidden objects keep their last screenX and screenY.
        visible = posX >= scroll && posX - width < scroll + span;
        if (!visible) return;
        
        // project the object's map position onto the screen
        byte row = Accelerometer.mapIndex(posX - scroll, 
                                Accelerometer.height, 100);
        int x = Accelerometer.offsets[row];
        int y = Accelerometer.offsetFor(row, (short)posY);
        screenX = (byte) (x + y);
        // Stored as the distance from the horizon, so screenY shrinks as the projected row nears
        // the horizon.
        screenY = (byte)(Accelerometer.height - row);
    }
    
    public abstract void draw(Graphics g);

    public boolean collidesWith(Avatar avatar) {
        if (!visible)
            return false;
        // Compares centre distances with half the summed sizes, truncated; widths 1 and 20 collide
        // within 10.
        if (Math.abs(posX - avatar.posX) > (width + avatar.width) / 2)
            return false;
        if (Math.abs(avatar.posY - posY) > (height + avatar.height) / 2)
            return false;

        return true;
    }

    public boolean onHit(Avatar avatar) {
        return false;
    }
}
// End GameObject.java
