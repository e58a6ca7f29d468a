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
    byte value;
    byte phase;
    boolean visible = false;

    public GameObject(int x, int y, 
                      int width, int height) {
        posX = x;
        posY = y;
        this.width = width;
        this.height = height;
    }
    
    public void update(int i, long stoperTime) {
        // Visible only while posX is not behind i and posX - width starts before i + span; hidden
        // objects keep their last value and phase.
        visible = posX >= i && posX - width < i + span;
        if (!visible) return;
        
        // project the object's map position onto the screen
        byte phase = Accelerometer.mapIndex(posX - i, 
                                Accelerometer.height, 100);
        int x = Accelerometer.offsets[phase];
        int y = Accelerometer.offsetFor(phase, (short)posY);
        value = (byte) (x + y);
        // Stored as the distance from the horizon, so phase shrinks as the projected row nears the
        // horizon.
        this.phase = (byte)(Accelerometer.height - phase);
    }
    
    public abstract void draw(Graphics g);

    public boolean collidesWith(Avatar i) {
        if (!visible)
            return false;
        // Compares centre distances with half the summed sizes, truncated; widths 1 and 20 collide
        // within 10.
        if (Math.abs(posX - i.posX) > (width + i.width) / 2)
            return false;
        if (Math.abs(i.posY - posY) > (height + i.height) / 2)
            return false;

        return true;
    }

    public boolean onHit(Avatar i) {
        return false;
    }
}
// End GameObject.java
