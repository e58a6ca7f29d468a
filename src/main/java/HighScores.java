import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * This class handles storage of score records using Record Management System API
 */
public class HighScores {

	/** Name of the data store */
	private static String storeName="unnamed";
	
	/** Name of the player who set the latest high score */
	private String playerName="Gracz";
	
	/** Scores in descending order of value */ 
	private int[] scores = new int[]{1000,900,800,650,500,250,200,150,100,50};
	
	/** Names belonging to the records in the scores array */
	private String[] names = new String[]{"Olek","Tomek","Kasia","Ewa","Lolek","Felek","Zosia","Jurek","Iza","Ola"};
	
	/** 0-based position of the latest score in the list of best results.
	 * This value is -1 before any score is added and equals the list
	 * length when the latest score did not rank */
	private int lastRank=-1;
	
	/** Creates a score list and read stored values */
	public HighScores(String dataStoreName) {
		storeName=dataStoreName;
		load();
	}
	
	public HighScores() {
		this(storeName);
	}
	
	/** Read the most recently saved memory data */
	private void load() {
		RecordStore rms=null;
		try {
			rms=RecordStore.openRecordStore(storeName,false);
			/* Load the stored names and values */
			ByteArrayInputStream scoreBytes=
				new ByteArrayInputStream(rms.getRecord(rms.enumerateRecords(null,null,false).nextRecordId()));
			for (int i=0;i<names.length;i++) {
				scores[i]=(scoreBytes.read()|(scoreBytes.read()<<8)|(scoreBytes.read()<<16)|(scoreBytes.read()<<24));
				byte[] stringBuffer=new byte[scoreBytes.read()];
				scoreBytes.read(stringBuffer);
				names[i]=new String(stringBuffer);
			}
			byte[] stringBuffer=new byte[scoreBytes.read()];
			scoreBytes.read(stringBuffer);
			playerName=new String(stringBuffer);
			rms.closeRecordStore();
		} catch (Exception readError) {
			// Close and delete the record store if it is not working
			try {
				rms.closeRecordStore();
			} catch (Exception closeErr) {
			}
			try {
				RecordStore.deleteRecordStore(storeName);
			} catch (Exception deleteErr) {
			}
		}	
	}
	
	/** Write new score records to memory */
	public void save() {
		RecordStore rms=null;
		try {
			rms=RecordStore.openRecordStore(storeName,true);
			/* Write the high score data */
			ByteArrayOutputStream scoreBytes=new ByteArrayOutputStream();
			for (int i=0;i<names.length;i++) {
				int value=scores[i];
				scoreBytes.write(value&0xff);
				scoreBytes.write((value>>8)&0xff);
				scoreBytes.write((value>>16)&0xff);
				scoreBytes.write((value>>24)&0xff);
				byte[] nameBytes=names[i].getBytes();
				// Name lengths are written as one byte.
				scoreBytes.write(nameBytes.length);
				scoreBytes.write(nameBytes);
			}
			byte[] playerBytes=playerName.getBytes();
			scoreBytes.write(playerBytes.length);
			scoreBytes.write(playerBytes);
			byte[] data=scoreBytes.toByteArray();
			if (rms.getNumRecords()<1) {
				rms.addRecord(data, 0, data.length);
			} else {
				rms.setRecord(rms.enumerateRecords(null,null,false).nextRecordId(),data, 0, data.length);
			}
			rms.closeRecordStore();
		} catch (Exception writeError) {
			// Close and delete record store if it is not working
			try {
				rms.closeRecordStore();
			} catch (Exception closeErr) {
			}
			try {
				RecordStore.deleteRecordStore(storeName);
			} catch (Exception deleteErr) {
			}
		}
	}

	public final String getPlayerName() {
		return playerName;
	}
	
	/**
	 * Returns the live arrays, so changes by callers alter this list.
	 */
	public final String[] getNames() {
		return names;
	}
	
	public final int[] getScores() {
		return scores;
	}
	
	/** Write the stored score data to the RMS */
	public void persist() {
		save();
	}

	/* Inserts a new high score in the correct sequence for
	 * the desired location and returns the location
	 */
	public int addScore(int newScore,String worthyPlayer) {
		/* Store the name of the best scoring player */
		playerName=worthyPlayer;
		/* Find the first array entry that has a less score */
		int i;
		for (i=0;i<scores.length;i++) {
			if (scores[i]<=newScore) {
				break;
			}
		}
		/* Remember the rank of the new score */
		lastRank=i;
		/* Shift the lower scores down by one place */
		for (int j=scores.length-1;j>i;j--) {
			scores[j]=scores[j-1];
			names[j]=names[j-1];
		}
		if (i<scores.length) {
			scores[i]=newScore;
			names[i]=worthyPlayer;
		}
		save();
		return lastRank;
	}

}
