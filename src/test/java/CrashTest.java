/*
 * Crashes the rider into obstacles over and over. Each of the first four crashes opens a Wrak form
 * that names the reserve bike left, and Graj carries the ride on from where it stopped. A fifth
 * crash ends on a Porażka form, and Graj there starts the level again with three lives and its
 * full set of actors.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 4: crashes use up the reserve bikes */
public class CrashTest {
	/**
	 * Ordered by crash number: the text for crash number bike is the second item of the Wrak form.
	 */
	static final String[] RESERVES = {
		"Masz jeszcze trzy nowi\u00f3tkie motorki\n", "Dwa motory ju\u017c popsu\u0142e\u015b!\n",
		"Masz jeszcze jedn\u0105 rezerw\u0119\n", "To jest Tw\u00f3j ostatni 'rumak'\n" };

	/** Rides into the first enemy or tree left on the road and waits for KRACH */
	static void crash(Game game) throws Exception {
		GameObject obstacle = null;
		// The loop counts down and stops above index 0, the player, so the last assignment keeps
		// the lowest-indexed actor that is not a Pickup.
		for (int i = Game.actors.size() - 1; i > 0; i--) {
			if (!(Game.actors.elementAt(i) instanceof Pickup)) obstacle = (GameObject) Game.actors.elementAt(i);
		}
		Phone.moveTo(obstacle.posX - 3, obstacle.posY);
		Phone.waitFor(() -> game.state == Game.stateCrash);
		assertEquals("KRACH", game.messages[game.state]);
		assertFalse(Game.actors.contains(obstacle));
		Phone.key(Canvas.KEY_NUM5);
	}

	@Test
	public void crashesShowWrakUntilPorazkaThenGrajRestartsTheLevel() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		for (int bike = 0; bike < RESERVES.length; bike++) {
			crash(game);
			Phone.waitForScreen("Wrak");
			assertEquals(RESERVES[bike], ((StringItem) ((Form) Phone.screen()).get(1)).getText());
			assertEquals("Graj Koniec", Phone.softKeys());
			// Recorded so the next check can show that Graj resumes at or past the crash point,
			// not from the level's start.
			int distance = Game.player.posX;
			Phone.ride();
			assertEquals(2 - bike, Game.lives);
			assertTrue(Game.player.posX >= distance);
		}
		assertEquals(Byte.valueOf(AlertSounds.TYPE_ERROR), Phone.alerts.lastElement());
		crash(game);
		Phone.waitForScreen("Pora\u017cka");
		assertTrue(((StringItem) ((Form) Phone.screen()).get(2)).getText().startsWith("Dystans:"));
		// After Porażka, Graj resets lives to 3 and the rider to 10, and it restores all nine
		// actors, including the obstacles the crashes removed.
		Phone.ride();
		assertEquals(3, Game.lives);
		assertEquals(10, Game.player.posX);
		assertEquals(9, Game.actors.size());
	}
}
