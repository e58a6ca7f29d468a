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
			Level level = new Level(levelIndex);
			/* Create the player */
			level.objects.addElement(new Avatar(10,0));
			/* The first object must always be a player avatar */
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
			level.limit=mapStream.readInt();
			level.timeLimit=mapStream.readInt();
			level.target=mapStream.readInt();
			while (mapStream.available()>0) {
				/* Read the segment type tag */
				int tag=mapStream.readInt();
				/* Read the number of entries to follow */
				int count=mapStream.readShort();
				for (int step=0;step<count;step++) {
					short x=mapStream.readShort();
					byte y=mapStream.readByte();
					byte speed=0;
					if (tag==1347373617) {
						/* Read extra data from enemy objects */
						speed=mapStream.readByte();
					}
					switch (tag) {
					case 1347373617:
						level.objects.addElement(new Enemy(x,y,speed));
						break;
					case 1398026289:
						level.objects.addElement(new Pickup(x,y));
						break;
					case 1398026290:
						level.objects.addElement(new Checkpoint(x,y));
						break;
					case 1514228562:
						// x must be 0 to 99, or the exception ends the load with null.
						level.heights[x]=y;
						break;
					default:
						break;
					}
				}
			}
			return level;
		} catch(Exception readError) {
			readError.printStackTrace();
			return null;
		}
	}
}
