import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 3: fire at an enemy */
public class ShootTest {
	@Test
	public void onlyAnEnemyWithinReachIsShot() throws Exception {
		Phone.start();
		Phone.ride();
		Enemy enemy = (Enemy) Game.actors.elementAt(1);
		Phone.moveTo(enemy.posX - 150, 0);
		Phone.waitFor(() -> enemy.posX - Game.player.posX > 100);
		Phone.key(Canvas.KEY_NUM5);
		// Each shot shows the rider's boost frame for a few frames
		Phone.waitFor(() -> Game.player.getImage() == Avatar.frames[Game.player.fallFrame]);
		Thread.sleep(300);
		assertEquals(0, Game.points);
		assertTrue(Game.actors.contains(enemy));

		Phone.shoot(enemy);
		assertEquals(10, Game.points);
		assertSame(Game.tenImage, Game.popup.image);
	}
}
