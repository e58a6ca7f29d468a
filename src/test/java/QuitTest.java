/*
 * Key -10 during a ride opens Pomoc and freezes the rider. Cofnij returns to the ride, and the
 * clock carries on from where it stopped.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 12: leave a ride with the quit key and come back */
public class QuitTest {
	@Test
	public void quitKeyOpensHelpAndCofnijResumesWithTheClockHeld() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		Phone.key(Canvas.KEY_NUM2);
		// The rider starts at 10, so a value above 12 shows it is moving.
		Phone.waitFor(() -> Game.player.posX > 12);
		Phone.key(-10);
		Phone.waitForScreen("Pomoc");
		assertEquals("Cofnij Koniec", Phone.softKeys());
		long clock = Game.frameTime;
		int distance = Game.player.posX;
		Thread.sleep(1000);
		assertEquals(distance, Game.player.posX);

		Phone.press("Cofnij");
		Phone.waitFor(() -> Phone.screen() == game && Game.frameTime > clock);
		// Even after the one-second pause, frameTime only grows by less than 500.
		assertTrue(Game.frameTime < clock + 500);
		assertTrue(Game.player.posX >= distance);
		assertEquals(Game.stateNone, game.state);
	}
}
