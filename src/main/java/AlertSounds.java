/*
 * Maps a byte alert code to the matching MIDP AlertType sound, played on Game.display; the four
 * lifecycle hooks do nothing.
 */
import javax.microedition.lcdui.AlertType;

class AlertSounds {
	public final static byte TYPE_INFO = 1;
	public final static byte TYPE_WARNING = 2;
	public final static byte TYPE_CONFIRMATION = 3;
	public final static byte TYPE_ERROR = 4;

	void onStart() {
	}

	void onStop() {
	}

	void playAlert(byte type) {
		// Codes outside 1 to 4 match no case and play nothing.
		switch (type) {
		case TYPE_INFO:
			AlertType.INFO.playSound(Game.display); break;
		case TYPE_WARNING:
			AlertType.WARNING.playSound(Game.display); break;
		case TYPE_CONFIRMATION:
			AlertType.CONFIRMATION.playSound(Game.display); break;
		case TYPE_ERROR:
			AlertType.ERROR.playSound(Game.display); break;
		}
	}

	void onPause() {
	}

	void onResume() {
	}
}
