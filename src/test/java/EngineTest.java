import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 5: stones and the road's edge wreck the engine */
public class EngineTest {
	@Test
	public void damageOf100BreaksTheEngine() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		Pickup stone = (Pickup) Game.actors.elementAt(4);
		Phone.moveTo(stone.posX - 3, stone.posY);
		Phone.waitFor(() -> Avatar.damage == 10);
		assertFalse(Game.actors.contains(stone));
		assertEquals(Game.stateNone, game.state);

		// the rest of the damage comes from bouncing on the road's edge
		Avatar.damage = 90;
		Phone.key(Canvas.KEY_NUM2);
		Phone.key(Canvas.KEY_NUM6);
		Phone.waitFor(() -> game.state == Game.stateEngineBroken);
		assertEquals("Motor zepsuty", game.messages[game.state]);
		assertEquals(100, Avatar.damage);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForScreen("Wrak");
	}
}
