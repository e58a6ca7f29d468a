import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 *      A barebones class to load map data from a resource 
 *      into a Level object shell.
 */
public class LevelLoader {

	byte levelIndex;
	
	/** Select the level number when starting the loader */
	public LevelLoader(byte levelNumber) {
		levelIndex=levelNumber;
	}
	
	/** Read a block of data and create a Level object out of it */
	public Level load() {
		try {
			Level entry = new Level(levelIndex);
			/* Create the player */
			entry.objects.addElement(new Avatar(10,0));
			/* The first entry must always be a player avatar */
			InputStream inputStream=getClass().getResourceAsStream("/l");
			DataInputStream mapDataInput=new DataInputStream(inputStream);
			byte[] mapBytes=null;
			/* Skip any levels that come before the desired level */
			for (int skip=0;skip<=levelIndex;skip++) {
				int payloadSize=mapDataInput.readInt();
				mapBytes=new byte[payloadSize];
				mapDataInput.readFully(mapBytes);
			}
			mapDataInput.close();
			DataInputStream mapStream=new DataInputStream(new ByteArrayInputStream(mapBytes));
			// The payload starts with three ints: length, time limit and points target. Segments
			// follow until it is used up.
			entry.limit=mapStream.readInt();
			entry.timeLimit=mapStream.readInt();
			entry.target=mapStream.readInt();
			while (mapStream.available()>0) {
				/* Read the segment type tag */
				int pattern=mapStream.readInt();
				/* Read the number of entries to follow */
				int duration=mapStream.readShort();
				for (int step=0;step<duration;step++) {
					short runnerX=mapStream.readShort();
					byte runnerY=mapStream.readByte();
					byte subType=0;
					if (pattern==1347373617) {
						/* Read extra data from enemy objects */
						subType=mapStream.readByte();
					}
					switch (pattern) {
					case 1347373617:
						entry.objects.addElement(new Enemy(runnerX,runnerY,subType));
						break;
					case 1398026289:
						entry.objects.addElement(new Pickup(runnerX,runnerY));
						break;
					case 1398026290:
						entry.objects.addElement(new Checkpoint(runnerX,runnerY));
						break;
					case 1514228562:
						// x must be 0 to 99, or the exception ends the load with null.
						entry.heights[runnerX]=runnerY;
						break;
					default:
						break;
					}
				}
			}
			return entry;
		} catch(Exception readError) {
			readError.printStackTrace();
			return null;
		}
	}
}
