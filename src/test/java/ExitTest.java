import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** Job 14: Koniec on the logo screen */
public class ExitTest {
	static boolean gameThreadAlive() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("Game") && frame.getMethodName().equals("run")) return true;
			}
		}
		return false;
	}

	@Test
	public void koniecStopsGameThreadAndDestroysMidlet() throws Exception {
		Phone.start();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		assertTrue(gameThreadAlive());
		Phone.press("Koniec");
		Phone.waitFor(() -> !gameThreadAlive());
		// notifyDestroyed makes the host drop the MIDlet's context and show its launcher
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
