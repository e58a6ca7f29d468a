/*
 * Checks the logo screen's soft keys and sound, and the Top10, Pomoc and Autorzy forms it opens.
 * All tests share one started phone, and each test first goes back to the logo.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 1, 9, 10 and 11: the logo screen and the forms it opens */
public class MenuTest {
	/**
	 * There is one emulator for the whole class, so the alert list and the memory record store
	 * carry over from one test to the next.
	 */
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Before
	public void backToLogo() throws Exception {
		// A form left open by the previous test is closed with its Cofnij, which brings back the
		// logo canvas.
		if (Phone.screen() != Phone.canvas) Phone.press("Cofnij");
		Phone.waitForScreen(null);
	}

	@Test
	public void logoScreenHasFiveCommandsAndPlaysInfoSound() throws Exception {
		assertNotNull(Phone.canvas.logo);
		assertEquals("Graj Top10 Autorzy Pomoc Koniec", Phone.softKeys());
		// The list only grows over the class's run, so the info sound played when the logo first
		// appeared stays first.
		assertEquals(Byte.valueOf(AlertSounds.TYPE_INFO), Phone.alerts.firstElement());
	}

	@Test
	public void top10ShowsTheRecordStoreBestFirst() throws Exception {
		// A score of 700 lands between the stored scores and Ewa's 650, so Ala becomes fourth. The
		// form still holds ten rows, and Iza's 100 is last.
		new HighScores("Motocross").addScore(700, "Ala");
		Phone.press("Top10");
		Phone.waitForScreen("Top 10");
		Form f = (Form) Phone.screen();
		assertEquals(10, f.size());
		assertEquals("1. Olek .. 1000\n", ((StringItem) f.get(0)).getText());
		assertEquals("4. Ala .. 700\n", ((StringItem) f.get(3)).getText());
		assertEquals("5. Ewa .. 650\n", ((StringItem) f.get(4)).getText());
		assertEquals("10. Iza .. 100\n", ((StringItem) f.get(9)).getText());
		assertEquals("Cofnij", Phone.softKeys());
	}

	@Test
	public void pomocShowsHelpForm() throws Exception {
		Phone.press("Pomoc");
		Phone.waitForScreen("Pomoc");
		assertEquals("Sterowanie:\n", ((StringItem) ((Form) Phone.screen()).get(2)).getLabel());
		assertEquals("Cofnij", Phone.softKeys());
	}

	@Test
	public void autorzyShowsAuthorsForm() throws Exception {
		Phone.press("Autorzy");
		Phone.waitForScreen("Autorzy");
		assertEquals("Northwind Studio\n", ((StringItem) ((Form) Phone.screen()).get(0)).getText());
		assertEquals("Cofnij", Phone.softKeys());
	}
}
