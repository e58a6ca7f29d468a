import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** Job 13: the host pauses the MIDlet during a ride, then starts it again */
public class PauseTest {
	@Test
	public void pauseAppStopsTheRideAndStartAppShowsTheLogo() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue(game.idle);
		int distance = Game.player.posX;
		Thread.sleep(300);
		assertEquals(distance, Game.player.posX);
		MIDletBridge.getMIDletAccess().startApp();
		Phone.waitForScreen(null);
		assertEquals("Graj Top10 Autorzy Pomoc Koniec", Phone.softKeys());
	}
}
