import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** 
 * Attaches sets of commands, selected by bit masks, to screens and
 * passes command events on to the controller.
 */
public class CommandHandler implements CommandListener {
	
	/** Bit mask values for the commands, bit i selecting commands[i] */
	final short maskExit=1,maskLogo=2,maskInfo=4,maskPlay=8,maskTopTen=16;
	final short maskOk=32,maskAuthors=64,maskHelp=128,maskBack=256;

	/**
	 * Entries 0 and 1 share a label but are told apart by reference in commandAction(): 0 ends the
	 * MIDlet and 1 shows the game.
	 */
	Command[] commands = new Command[] {
		new Command("Koniec",Command.EXIT,99),
		new Command("Koniec",Command.EXIT,99),
		new Command("Info",Command.SCREEN,7),
		new Command("Graj",Command.OK,1),
		new Command("Top10",Command.SCREEN,2),
		new Command("OK",Command.OK,2),
		new Command("Autorzy",Command.SCREEN,9),
		new Command("Pomoc",Command.HELP,10),
		new Command("Cofnij",Command.BACK,1)
	};

	GameMIDlet midlet; 
	
	/** Controller used to move between screens and tell the game of events */
	GameCanvas controller;
	
	/** Currently-linked screen */
	Displayable screen;
	
	/** Pass links to other objects required */
	public CommandHandler(GameMIDlet dlet,GameCanvas ctrl) {
		controller=ctrl;
		midlet=dlet;
	}

	/**
	 * Transitions from the current screen to the specified one.
	 */
	public void setCommands(Displayable display, long mask) {
		// All commands come off the old screen first. Removing a command that is not present has
		// no effect in MIDP.
		if (screen!=null) {
			for (int i=0;i<commands.length;i++) {
				screen.removeCommand(commands[i]);
			}
		}
		if (screen!=display) {
			screen=display;
			screen.setCommandListener(this);
		}
		screen.setCommandListener(this);
		/* Mark the commands that should be shown for this screen */
		for (int i=0;i<commands.length;i++) {
			// Bits above 8 select nothing, since there are nine commands.
			if ((mask&(1<<i))==(1<<i)) {
				screen.addCommand(commands[i]);
			}
		}
		
	}
	
	/** Acts on the commands shown */
	public void commandAction(Command c,Displayable d) {
		// Matches by object identity, not label, so the order of the array sets each action.
		if (c==commands[0]) {
			midlet.destroyApp(true);
		} else if (c==commands[1]) {
			controller.showLogo();
		} else if (c==commands[3]) {
			controller.startGame();
		} else if (c==commands[4]) {
			controller.showTopTen();
		} else if (c==commands[7]) {
			controller.showHelp();
		} else if (c==commands[5]) {
			controller.saveScore();
		} else if (c==commands[2]) {
			controller.showInfo();
		} else if (c==commands[6]) {
			controller.showAuthors();
		} else if (c==commands[8]) {
			controller.onSelect();
		}
	}

}
