import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 8: too few points or no time left */
public class FallShortTest {
	/** A key goes back to the logo screen, and Graj rides level 0 from its start with full time */
	static void rideAgain(Game game) throws Exception {
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForScreen(null);
		Phone.ride();
		assertEquals(0, Game.levelNumber);
		assertTrue(Game.player.posX < 20);
		Phone.waitFor(() -> Game.frameTime < 2000);
		assertEquals(9, Game.actors.size());
		assertEquals(Game.stateNone, game.state);
	}

	@Test
	public void tooFewPointsAndTimeUpEachRideTheLevelAgain() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		Phone.rideToTheEnd(Game.stateNotEnough);
		assertEquals("Za ma\u0142o punkt\u00f3w", game.messages[game.state]);
		rideAgain(game);

		game.startTime -= Game.currentLevel.getTimeLimit();
		Phone.waitFor(() -> game.state == Game.stateTimeUp);
		assertEquals("Koniec czasu", game.messages[game.state]);
		rideAgain(game);
	}
}
