import java.util.Vector;

/** Base class for a playable stage including surface, enemies and obstacles */
public class Level {
	/** Indicates the position of the level within the game */
	protected int number;
	/** Indicates how far from the start of the map the end lies */
	protected int limit;
	/** The maximum amount of time that the player may take to reach the end */
	protected long timeLimit;
	/** Points required to complete the level */
	protected int target;
	/** A collection of sprites representing the level objects */
	Vector objects =null;
	/** Height map detailing the exact shape of the track surface */
	protected byte[] heights;

	protected Level(int levelNumber){
		number=levelNumber;
		objects =new Vector();
		/* Height map with a fixed resolution of 100 entries */
		heights=new byte[100];
		for (int i=0;i<heights.length;i++) {
			/* Default to straight and flat */
			heights[i]=0;
		}
	}

	public int getNumber(){
		return(number);
	}
	
	/** Return the position of the end of the level */
	int getLimit() {
		return limit;
	}
	
	/** Return the time allowed for the level */
	long getTimeLimit() {
		return timeLimit;
	}

	Vector getObjects(){
		return objects ;
	}
	
	/** Return the relative height of the level at a position */
	byte sample(byte positionX) {
		if (positionX>heights.length-1) {
			positionX=(byte) (heights.length-1);
		}
		if (positionX<0) {
			positionX=0;
		}
		return heights[positionX];
	}
	
	/**
	 * Look up a height based on a unit number and return the result
	 * @param unitNumber
	 * @return the height of the track at the specified point
	 */
	byte sampleAt(int unitNumber) {
		// Converts a unit into a percentage of the level length, e.g. unit 250 of limit 500 gives
		// entry 50. Units at or past the limit give the last entry.
		return sample((byte) Math.min(100*unitNumber/limit,heights.length-1));
	}
	
	/** Points required to advance to the next stage */
	int getTarget() {
		return target;
	}
}
