/*
 * Graj loads level 0 and its nine actors. Keys 2, 4, 6 and 8 then speed up, lean and brake the
 * rider, and a curve shifts the scroll.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 2: Graj rides level 0 of the level file */
public class RideTest {
	@Test
	public void level0LoadsAndTheKeysDriveTheRide() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		// The canvas still shows its loading message after the ride starts.
		assertEquals("Wczytywanie", Phone.canvas.messages[Phone.canvas.messageIndex]);
		assertEquals("Poziom 0", Game.popup.text);
		assertEquals(1000, Game.currentLevel.getLimit());
		assertSame(Game.player, Game.actors.elementAt(0));
		assertEquals(9, Game.actors.size());
		assertTrue(Game.actors.elementAt(1) instanceof Enemy);
		assertTrue(Game.actors.elementAt(8) instanceof Checkpoint);

		Phone.key(Canvas.KEY_NUM2);
		// The gauge's first column fills once speed is at least 40.
		Phone.waitFor(() -> Game.player.speed >= 40 && game.gauges[0][game.columnFill] > 0);
		// 20% of the level is where its first ZAKR curve of 30 begins
		Phone.moveTo(200, 0);
		Phone.waitFor(() -> Accelerometer.current == 30 && game.scrollOffset != 0);
		Phone.key(Canvas.KEY_NUM4);
		Phone.waitFor(() -> Avatar.tilt < 0);
		// Key 4 is released so the tilt can turn positive under key 6.
		game.keyReleased(Canvas.KEY_NUM4);
		Phone.key(Canvas.KEY_NUM6);
		Phone.waitFor(() -> Avatar.tilt > 0);
		// The throttle is let go, so that braking with key 8 can bring the speed below the saved
		// value.
		game.keyReleased(Canvas.KEY_NUM2);
		Phone.key(Canvas.KEY_NUM8);
		int speed = Game.player.speed;
		Phone.waitFor(() -> Game.player.speed < speed);
	}
}
