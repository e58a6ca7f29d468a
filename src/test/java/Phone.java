import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts GameMIDlet in-process in MicroEmulator's headless phone, as the host starts it, and
 * presses the soft keys that the canvas's handler put on the current screen.
 */
class Phone {
	static GameCanvas canvas;
	/** Alert types that AlertSounds was asked to play, in order */
	static final Vector alerts = new Vector();

	static GameCanvas start() throws Exception {
		GameCanvas.sound = new AlertSounds() {
			void playAlert(byte type) {
				alerts.addElement(Byte.valueOf(type));
				super.playAlert(type);
			}
		};
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
		waitFor(() -> GameCanvas.display != null && GameCanvas.display.getCurrent() instanceof GameCanvas);
		canvas = (GameCanvas) screen();
		return canvas;
	}

	/** Graj, then waits until the ride runs */
	static Game ride() throws Exception {
		press("Graj");
		waitFor(() -> screen() == canvas.game && !canvas.game.idle);
		return canvas.game;
	}

	/** Puts the rider at distance x and side y between two frames of the game thread */
	static void moveTo(int x, int y) throws Exception {
		canvas.game.idle = true;
		Thread.sleep(200);
		Game.player.position = x * 1000L;
		Game.player.posX = x;
		Game.player.posY = y;
		canvas.game.idle = false;
	}

	/** Rides up to the enemy, within reach, and fires */
	static void shoot(Enemy enemy) throws Exception {
		moveTo(enemy.posX - 60, 0);
		waitFor(() -> enemy.visible);
		key(Canvas.KEY_NUM5);
		waitFor(() -> !Game.actors.contains(enemy));
	}

	/** Puts the rider at the level's end and waits for the message of that state */
	static void rideToTheEnd(byte state) throws Exception {
		moveTo(Game.currentLevel.getLimit(), 0);
		waitFor(() -> canvas.game.state == state);
	}

	static void key(int keyCode) {
		canvas.game.keyPressed(keyCode);
	}

	static Displayable screen() {
		return GameCanvas.display.getCurrent();
	}

	static Vector commands(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	/** Labels of the soft keys on the current screen */
	static String softKeys() throws Exception {
		StringBuffer labels = new StringBuffer();
		Vector v = commands(screen());
		for (int i = 0; i < v.size(); i++) {
			labels.append(i == 0 ? "" : " ").append(((Command) v.elementAt(i)).getLabel());
		}
		return labels.toString();
	}

	static void press(String label) throws Exception {
		Displayable d = screen();
		Vector v = commands(d);
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.elementAt(i);
			if (c.getLabel().equals(label)) {
				canvas.handler.commandAction(c, d);
				return;
			}
		}
		fail("no soft key " + label + " on " + d);
	}

	/** Waits up to ten seconds for a screen with this title (null: the logo canvas) */
	static void waitForScreen(String title) throws Exception {
		waitFor(() -> title == null ? screen() == canvas
				: screen() != canvas && title.equals(screen().getTitle()));
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) fail("timed out, screen: " + screen());
		}
	}
}
