/*
 * Finishes level 0 with points above the built-in tenth score. It enters a name on the Info form
 * and saves with OK, which goes on to level 1, then checks the name and total as the tenth Top 10
 * row.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 7: a total above the tenth score enters the top ten */
public class TopTenEntryTest {
	@Test
	public void okSavesTheNameAndScoreThatTop10Shows() throws Exception {
		Phone.start();
		Game game = Phone.ride();
		Phone.shoot((Enemy) Game.actors.elementAt(1));
		Phone.rideToTheEnd(Game.stateNextLevel);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForScreen("Info");
		// Item 5 is the name field, which only shows for a top-ten total. It is filled in
		// beforehand with Gracz.
		TextField name = (TextField) ((Form) Phone.screen()).get(5);
		assertEquals("Gracz", name.getString());
		assertEquals("OK Koniec", Phone.softKeys());
		name.setString("Ala");
		// The total is read before OK, so the last row can be compared with it.
		int total = game.totalScore;
		Phone.press("OK");
		Phone.waitFor(() -> Phone.screen() == game && !game.idle && Game.levelNumber == 1);
		assertEquals("Ala", new HighScores("Motocross").getPlayerName());

		// The quit key opens Pomoc, and its Koniec leads back to the logo, where Top10 can be
		// pressed.
		Phone.key(-10);
		Phone.waitForScreen("Pomoc");
		Phone.press("Koniec");
		Phone.waitForScreen(null);
		Phone.press("Top10");
		Phone.waitForScreen("Top 10");
		// the built-in list ends with 100 and 50
		assertEquals("10. Ala .. " + total + "\n", ((StringItem) ((Form) Phone.screen()).get(9)).getText());
	}
}
