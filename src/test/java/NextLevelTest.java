/*
 * Shoots the first enemy and finishes level 0. It checks that the Info form shows the points, and
 * that Graj then rides level 1 from its start with the points reset.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 6: finish a level */
public class NextLevelTest {
	@Test
	public void finishingLevel0ShowsInfoAndGrajRidesLevel1() throws Exception {
		Phone.start();
		// a top ten out of reach, so Info offers Graj
		for (int i = 0; i < 10; i++) new HighScores("Motocross").addScore(5000, "Ala");
		Game game = Phone.ride();
		// Without these points, reaching the end gives stateNotEnough instead of stateNextLevel.
		Phone.shoot((Enemy) Game.actors.elementAt(1));
		Phone.rideToTheEnd(Game.stateNextLevel);
		assertEquals("Nast\u0119pny poziom", game.messages[game.state]);
		assertTrue(Game.points > 10);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForScreen("Info");
		Form info = (Form) Phone.screen();
		// On the first level, the level score and the overall total are both Game.points.
		assertEquals(" za poziom:" + Game.points + "\n", ((StringItem) info.get(1)).getText());
		assertEquals(" wszystkie:" + Game.points + "\n", ((StringItem) info.get(2)).getText());
		// The form has only four items and no name field, because the ten 5000 scores keep this
		// total out of the top ten.
		assertEquals(4, info.size());
		assertEquals("Graj Koniec", Phone.softKeys());

		Phone.ride();
		assertEquals("Poziom 1", Game.popup.text);
		assertEquals(1200, Game.currentLevel.getLimit());
		assertEquals(10, Game.player.posX);
		assertEquals(0, Game.points);
		assertEquals(Game.stateNone, game.state);
	}
}
