import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen with its own thread that updates and repaints about every 95 ms. The scene is drawn
 * into an offscreen buffer, and the horizon and gauge panel are drawn around it.
 */
public class Game extends BaseCanvas implements Runnable {
	/** Receives events from this screen when the user takes action */
	GameCanvas controller;
	/** Offscreen buffer the scene is drawn into */
	private Image buffer = null;
	/** A reference to the device display */
	static Display display;
	/** Whether the game is in a paused state */
	boolean idle=true;
	/**
	 * Ends the loop in run() once set, and makes paint() skip everything after the background
	 * clear.
	 */
	static boolean stopped;
	/**
	 * Centres the scene horizontally. For example, a 128-pixel-wide canvas gives (128-96)/2 = 16.
	 */
	static int originX;
	static int originY;
	/** Width of the display */
	static int canvasWidth;
	/** Height of the display */
	static int canvasHeight;
	/** Use a smaller buffer if screen is short */
	byte sceneHeight=42;	
	/** Road and background scene */
	Accelerometer accelerometer;
	/** Time elapsed since the level started */
	static long frameTime=0;
	/** Points scored in the current level */
	static int points=0;
	/** Total score across the levels played */
	int totalScore=0;
	int remainingTime=0;
	/** Time when the game started */
	long startTime;
	/** Whether the up key is currently down */
	boolean upHeld=false;
	/** Whether the down key is currently down */
	boolean downHeld=false;
	/** Whether the left key is currently down */
	boolean leftHeld=false;
	/** Whether the right key is currently down */
	boolean rightHeld=false;
	/** Whether the fire key was pressed */
	boolean fireHeld=false;
	/** Indicates whether the screen needs to be re-drawn */
	boolean redraw=true;
	/** Internal state enumeration for the current gameplay phase */
	byte state=stateNone;
	/** Normal gameplay, no message shown */
	public static final byte stateNone=-1;
	public static final byte stateLoading=0;
	/** Player is struck by crashing */
	public static final byte stateCrash=1;
	/** Player has advanced past this level. This is a signal to 
	 * go to the next level. */
	public static final byte stateNextLevel=2;
	/** The engine has been damaged too much */
	public static final byte stateEngineBroken=3;
	/** Player has run out of time, go to level end screen. */
	public static final byte stateTimeUp=4;
	/** The player has not scored enough points to pass this level */
	public static final byte stateNotEnough=5;
	/** Set when no level could be loaded */
	public static final byte stateHelp=6;
	public static final byte stateQuit=7;
	/** String values for each of the state enum members */
	final String[] messages={"Wczytywanie","KRACH","Następny poziom","Motor zepsuty","Koniec czasu","Za mało punktów","Pomoc"};
	/** Current level loaded */
	static Level currentLevel=null;
	/** Index number of the current level */
	static int levelNumber = 0;
	/** Collection of actors present in the map */
	static Vector actors=null;
	/** The top-level player instance */
	static Avatar player;
	/** How many lives the player has left */
	public static byte lives=3;
	static final byte panelWidth=96;
	static final byte panelHeight=48;
	/** Gauge and dial display */
	Image panelImage=null;
	Image horizonImage=null;
	/** Bonus points sign */
	static Image tenImage=null;
	/** Horizontal scroll amount */
	int scrollOffset=0;
	/**
	 * Any value scrollOffset does not hold forces the horizon to be drawn on the next paint.
	 * Offsets stay within the horizon width, so 1000 works while that image is narrower.
	 */
	int lastScroll=1000;
	/** Current track curve */
	int steer=0;
	/** A popup object for annotations */
	static Popup popup;
	/** Status gauge columns */
	final byte columnStart=0;
	/**
	 * Column indices into each gauges row: start x, bar width, wanted fill, and fill last drawn.
	 * The starting 127 differs from the first fill, so the first paint draws the bars.
	 */
	final byte columnWidth=1;
	final byte speedBar=0;
	final byte damageBar=1;
	final byte columnFill=2;
	final byte columnValue=3;
	/** The values of gauges on the panel. Will be updated based on
	 * player values. */
	byte gauges[][] = new byte[][] {
		{2,30,0,127},
		{65,18,0,127}
	};
	
	public Game(GameMIDlet dlet,GameCanvas gameCanvas,Display disp) {
		controller=gameCanvas;
		display=disp;
		canvasWidth=getWidth();
		canvasHeight=getHeight();
		originX=(canvasWidth-panelWidth)/2;
		originY=16;
		// Short screens shrink the scene, e.g. 60 pixels high gives 38. The scene must stay at
		// most 42 lines, the length of Accelerometer.curve.
		if (canvasHeight<64) {
			sceneHeight=(byte) (canvasHeight-22);
		}
		buffer=Image.createImage(panelWidth,sceneHeight);
		accelerometer=new Accelerometer(panelWidth,sceneHeight);
		GameObject.span=100;
		horizonImage=GameCanvas.loadImage("Hor");
		panelImage=GameCanvas.loadImage("Pan");
		tenImage=GameCanvas.loadImage("10");
		idle=true;
		// The thread starts idle, so it only repaints until startLevel() or resume() clears idle.
		new Thread(this).start();
	}
	
	static void removeActor(GameObject actor) {
		actors.removeElement(actor);
	}
	
	public void loadLevel(int levelIndex) {
		/* Load the level object from the resource file */
		currentLevel=new LevelLoader((byte) levelIndex).load();
		if (currentLevel==null) {
			state=stateHelp;
			exitToMenu();
		} else{
			// Drawing, collision and fire loops start at index 1, so element 0 must be the player.
			actors=currentLevel.getObjects();
			/* The player is always the first element */
			player=(Avatar) actors.elementAt(0);
		}
	}
	
	protected void paint(Graphics graphics) {
		if (redraw) {
			/* Clear graphics state and paint the background white */
			graphics.translate(-graphics.getTranslateX(),-graphics.getTranslateY());
			graphics.setClip(0,0,getWidth(),getHeight());
			graphics.setColor(0xffffff);
			graphics.fillRect(0,0,getWidth(),getHeight());
		}
		if (currentLevel==null) {
			return;
		}
		if (stopped) {
			return;
		}
		/* Move origin to the top of the horizon */
		graphics.translate(-graphics.getTranslateX()+originX,-graphics.getTranslateY()+originY-horizonImage.getHeight());
		if (redraw||lastScroll!=scrollOffset) {
			graphics.setClip(0,originY-horizonImage.getHeight(),Accelerometer.width,horizonImage.getHeight());
			graphics.drawImage(horizonImage,scrollOffset,originY,Graphics.BOTTOM|Graphics.LEFT);
			// A second horizon copy fills the gap left by wrapping. For example, with a 96-wide
			// scene, a 120-wide horizon and offset -40, the copy goes at x 80.
			if (scrollOffset>0) {
				graphics.drawImage(horizonImage,scrollOffset-horizonImage.getWidth(),originY,Graphics.BOTTOM|Graphics.LEFT);
			} else if (scrollOffset+horizonImage.getWidth()<Accelerometer.width) {
				graphics.drawImage(horizonImage,scrollOffset+horizonImage.getWidth(),originY,Graphics.BOTTOM|Graphics.LEFT);
			}
			lastScroll=scrollOffset;
			graphics.setClip(0,0,getWidth(),getHeight());
		}
		if (redraw) {
			graphics.drawImage(panelImage,0,originY+Accelerometer.height,Graphics.LEFT|Graphics.TOP);
		}
		// Redraws the bars only when a fill changed since the last paint; columnValue then records
		// what was drawn.
		if (redraw||gauges[speedBar][columnFill]!=gauges[speedBar][columnValue]||gauges[damageBar][columnFill]!=gauges[damageBar][columnValue]) {
			graphics.drawImage(panelImage,0,originY+Accelerometer.height,Graphics.LEFT|Graphics.TOP);
			graphics.setColor(0);
			graphics.setClip(0,originY+sceneHeight,Accelerometer.width,panelImage.getHeight());
			for (int i=0;i<gauges.length;i++) {
				// Blacks out the unfilled part of each bar. Start 2, width 30 and fill 15 cover x
				// 17 to 32.
				graphics.fillRect(gauges[i][columnStart]+gauges[i][columnFill],originY+Accelerometer.height+2,gauges[i][columnWidth]-gauges[i][columnFill],2);
				gauges[i][columnValue]=gauges[i][columnFill];
			}
			// One mark per lost life, 3 pixels apart from the right edge; with 3 lives none are
			// drawn.
			for (int life=lives;life<3;life++) {
				graphics.fillRect(Accelerometer.width-4-(life*3),originY+Accelerometer.height+2,2,2);
			}
			graphics.setClip(0,0,getWidth(),getHeight());
		}
		Graphics graphics1=graphics;
		/* Select the correct graphics surface to write to */
		if (buffer!=null) {
			graphics=buffer.getGraphics();
		}
		graphics1.translate(originX-graphics1.getTranslateX(),originY-graphics1.getTranslateY());
		graphics.setClip(0,0,canvasWidth,sceneHeight);
		/* Draw the road on a lower layer */
		accelerometer.draw(graphics);
		/* Draw all the other sprites in order */
		for (int i=1;i<actors.size();i++) {
			GameObject actor=(GameObject) actors.elementAt(i);
			actor.draw(graphics);
		}
		player.draw(graphics);
		if (popup!=null) {
			if (popup.flip) {
				popup.paint(graphics);
			}
		}
		if (state!=stateNone) {
			drawText(graphics,messages[state],(Accelerometer.width/2),24-originY,Graphics.TOP|Graphics.HCENTER);
		}
		/* Transfer pixels from the offscreen image to the display */
		if (graphics!=graphics1) {
			graphics1.drawImage(buffer,0,0,Graphics.TOP|Graphics.LEFT);
			graphics=graphics1;
		}
		if (redraw) {
			redraw=false;
		}
	}
	
	void drawText(Graphics g, String s,int x,int y,int anchor){
		/* Paint the text with a white outline */
		g.setColor(0xffffff);
		g.drawString(s,x-1,y-1,anchor);
		g.drawString(s,x-1,y+1,anchor);
		g.drawString(s,x+1,y-1,anchor);
		g.drawString(s,x+1,y+1,anchor);
		/* Draw the text itself in black */
		g.setColor(0);
		g.drawString(s,x,y,Graphics.TOP|Graphics.HCENTER);
	}

	/**
	 * Crash and engine checks come first, and each ending returns after exitToMenu() so no
	 * movement is applied afterwards.
	 */
	private void update() {
		if (idle) {
			return;
		}
		if (collides()||player.halted) {
			state=stateCrash;
			exitToMenu();
			GameCanvas.sound.playAlert(AlertSounds.TYPE_ERROR);
			return;
		} else {
			if (Avatar.damage>=100) {
				redraw=true;
				state=stateEngineBroken;
				exitToMenu();
				return;
			}
		}
		long elapsed=System.currentTimeMillis() - startTime;
		long timeLeft=currentLevel.getTimeLimit()-elapsed;
		/* If the player is now past the level limit then move to the
		 * next level */
		if (currentLevel.getLimit()-player.posX<=0) {
			if (points<currentLevel.getTarget()) {
				state=stateNotEnough;
			} else{
				remainingTime=(int) (currentLevel.getTimeLimit()-frameTime);
				state=stateNextLevel;
				levelNumber+=1;
				points+=timeLeft/1000;
				totalScore+=points;
			}
			exitToMenu();
			return;
		} else { 
			if (timeLeft<=0){
				state=stateTimeUp;
				exitToMenu();
				return;
		}
		}
		if (Accelerometer.current!=0) {
			// The horizon moves speed/30 pixels per frame, e.g. speed 90 gives 3. Below 30
			// it does not move.
			int deltaX=Math.abs(player.speed/3);
			scrollOffset= scrollOffset-((deltaX/10)*(Accelerometer.current>0? 1:-1));
			// Wraps back to 0 once the offset passes the horizon width either way.
			if (scrollOffset>horizonImage.getWidth()){
				scrollOffset=0;
			}
			if (scrollOffset<(-horizonImage.getWidth()) ){
				scrollOffset=0;
			}
		}
		steer=Accelerometer.current;
		// The flag is cleared so each press gives one boost and one onHit pass.
		if (fireHeld) {
			player.startBoost();
			for(int i=1;i<actors.size();i++) {
				((GameObject) actors.elementAt(i)).onHit(player);
			}
			fireHeld=false;
		}
		// When both directions are held, up wins, because it clears downHeld before down is
		// checked.
		if (upHeld) {
			player.accelerate();
			downHeld=false;
		}
		if (downHeld) {
			player.decelerate();
			upHeld=false;
		}
		if (leftHeld) {
			player.tiltLeft();
			rightHeld=false;
		} else if (rightHeld) {
			player.tiltRight();
			leftHeld=false;
		} else {
			player.resetTilt();
		}
		if (popup!=null) {
			if (popup.visible) {
				popup.update(frameTime);
			}
		}
		// Bar fill is a share of bar width, e.g. width 30 at speed 50 gives 15.
		gauges[speedBar][columnFill]=(byte) (gauges[speedBar][columnWidth]*player.speed/100);
		gauges[damageBar][columnFill]=(byte) (gauges[damageBar][columnWidth]*Avatar.damage/100);
		accelerometer.update(player.posX-5,(byte) player.speed);
		// Starts at 0, so the player is updated too.
		for(int i=0;i<actors.size();i++) {
			GameObject actor=(GameObject) actors.elementAt(i);
			actor.update(Accelerometer.scroll,frameTime);
		}
	}

	/**
	 * Sets the held key flags, quits on the -10 key code and passes
	 * the current state to the controller while a message is shown
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode==-10) {
			state=stateQuit;
			exitToMenu();
		}
		// Also passes stateQuit just set by the -10 key on to the controller.
		if (state!=stateNone&&state!=stateHelp) {
			controller.onCommand(state);
			return;
		}
		int action=getGameAction(keyCode);
		switch (action) {
			case Canvas.FIRE:
				fireHeld=true;
				break;
			case Canvas.UP:
				upHeld=true;
				break;
			case Canvas.DOWN:
				downHeld=true;
				break;
			case Canvas.LEFT:
				leftHeld=true;
				break;
			case Canvas.RIGHT:
				rightHeld=true;
				break;
			default:
				break;
		}
		/* Numeric keypad equivalents of the game actions */
		switch (keyCode) {
		case KEY_NUM5:
			fireHeld=true;
			break;
		case KEY_NUM8:
			downHeld=true;
			break;
		case KEY_NUM2:
			upHeld=true;
			break;
		case KEY_NUM4:
			leftHeld=true;
			break;
		case KEY_NUM6:
			rightHeld=true;
			break;
		}
	}

	/**
	 * Clears the held key flags; numeric keys are checked only when
	 * the key has no game action
	 */
	protected void keyReleased(int keyCode) {
		int action=getGameAction(keyCode);
		switch (action) {
			// Zero means the key has no game action.
			case 0:
				switch (keyCode) {
				case KEY_NUM2:
					upHeld=false;
					break;
				case KEY_NUM8:
					downHeld=false;
					break;
				case KEY_NUM4:
					leftHeld=false;
					break;
				case KEY_NUM6:
					rightHeld=false;
					break;
				}
				break;
			case Canvas.UP:
				upHeld=false;
				break;
			case Canvas.DOWN:
				downHeld=false;
				break;
			case Canvas.LEFT:
				leftHeld=false;
				break;
			case Canvas.RIGHT:
				rightHeld=false;
				break;
			default:
				break;
		}
	}
	
	/**
	 * Return control to the point where the game can be resumed
	 */
	void exitToMenu() {
		if (player!=null) {
			player.suspend();
		}
		redraw=true;
		// Stops update() only; run() keeps repainting every 100 ms.
		idle=true;
		GameCanvas.sound.onStart();
	}
	
	void resume() {
		// Held flags are cleared so keys released while paused do not stay down.
		upHeld=false;
		downHeld=false;
		leftHeld=false;
		rightHeld=false;
		redraw=true;
		idle=false;
		state=stateNone;
		if (player!=null) {
			player.resume();
		}
		display.setCurrent(this);
	}
	
	/** Do whatever necessary to begin the new level */
	void startLevel() {
		GameCanvas.sound.onStop();
		// A ride that ended at the level's end or by the clock loads levelNumber afresh. After a
		// crash or a wrecked engine lives is decremented: starting from 3, four restarts keep the
		// level, and the fifth reaches -2 and reloads it.
		if (currentLevel==null||state==stateNextLevel||state==stateTimeUp||state==stateNotEnough||--lives<-1) {
			loadLevel(levelNumber);
			if (state==stateHelp) {
				exitToMenu();
				return;
			}
			points=0;
			lives=3;
			startTime=System.currentTimeMillis();
		}
		player.reset();
		accelerometer.reset();
		state=stateNone;
		redraw=true;
		// Forces the horizon to be redrawn.
		lastScroll=1000;
		display.setCurrent(this);
		idle=false;
		popup=new Popup(0,0,panelWidth,panelHeight,1000,"Poziom "+levelNumber);
		popup.show();
	}

	public void run() {
		/* Store the current time value */
		long now;
		long pauseStart=0;
		stopped=false;
		while (!stopped) {
			if (idle) {
				/* So that the time can be suspended and resumed while the
				 * game is idle */
				if (pauseStart==0) {
					pauseStart=System.currentTimeMillis();
				}
				try {
					repaint();
					Thread.sleep(100);
				} catch (InterruptedException e) {
					/* Do nothing if the thread is somehow interrupted */
				}
				continue;
			}
			now=System.currentTimeMillis();
			if (pauseStart!=0) {
				/* Offset the time data from the suspend point */
				startTime+=now-pauseStart;
				pauseStart=0;
			}
			// The clock moved backwards; restart the level timer near 100 ms.
			if (now<startTime) {
				/* Protect against automatic time updates by the platform
				and start as close to zero as possible */
				startTime=now-100;
			}
			frameTime=(now-startTime);
			update();
			repaint();
			try {
				// Aims for a 95 ms frame; an overrun frame still sleeps 10 ms.
				long sleep=95-(System.currentTimeMillis()-now);
				if (sleep<0) {
					sleep=10;
				}
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				/* Do nothing if interrupted */
			}
		}
	}
	
	/** Causes run() to quit */
	void stop() {
		stopped=true;
	}
	
	/** Whether any actor other than the player touches the player */
	private boolean collides() {
		for(int i=1;i<actors.size();i++) {
			GameObject actor=(GameObject) actors.elementAt(i);
			if (actor.collidesWith(player)) {
				return true;
			}
		}
		return false;
	}

	public static void addPoints(int amount) {
		points+=amount;
		/* For a bonus of 10 points, show the bonus sign popup */
		if (amount==10) {
			popup=new Popup(0,0,20,10,1000,tenImage);
		}
		popup.show();
	}

}
