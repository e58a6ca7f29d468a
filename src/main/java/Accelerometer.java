import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the curving road with its edges and wheel marks.
 */
public class Accelerometer {
	/** Full width of this image in pixels */
	static short width;
	/** Full height of this image in pixels */
	static short height;
	/** Current track offset and scroll position */
	static int scroll=0;
	
	/** The X axis lateral positions of each line in this scene */
	static byte[] offsets;

	/* The bend angle to the left or right at each Y position of the
	 * scene, height points */
	static final byte[] curve={0,6,9,11,13,14,16,17,18,19,20,21,
		22,23,24,25,26,27,27,28,29,30,30,31,32,32,33,34,34,35,35,
		36,37,37,38,38,39,39,40,40,41,41};
	
	/** The current curve of the track */
	static byte current=0;
	
	/** The curve value the offsets were last computed for */
	byte lastCurve=127;
	
	static byte speed=0;
	
	/** Scale of the curve values */
	static final byte range=100;
	

	/** Images of the left and right track edges */
	static Image leftImage=null;
	static Image rightImage=null;
	/** Wheel mark images, chosen by distance */
	static Image[] wheelImages=null;
	/** Alternates to animate the track edges */
	boolean flipped=false;
	/**
	 * Track position at the last edge animation flip.
	 */
	int lastIndex=0;
	
	public Accelerometer(short sceneWidth,short sceneHeight) {
		width=sceneWidth;
		height=sceneHeight;
		/* The progress in the X axis of each of the Y axis lines
		 * of the track */
		offsets=new byte[height];
		loadImages();
	}

	void reset() {
		current=0;
		// Any value other than the current curve makes the next update rebuild offsets.
		lastCurve=127;
		speed=0;
		lastIndex=0;
	}
	
	private void loadImages() {
		try {
			leftImage=Image.createImage("/pL.png");
			rightImage=Image.createImage("/pR.png");
			wheelImages=new Image[3];
			/* Load the three wheel mark images */
			wheelImages[0]=Image.createImage("/k1.png");
			wheelImages[1]=Image.createImage("/k2.png");
			wheelImages[2]=Image.createImage("/k3.png");
		} catch (IOException ex) {
		}
	}

	/**
	 * Updates the curve of the track towards the level height map.
	 * @param scrollY Track position of the viewport
	 * @param playerSpeed Player speed, which sets how fast the curve
	 * changes
	 */
	public synchronized void update(int scrollY,byte playerSpeed) {
		// Keeps the position below the limit so sampleAt() stays under 100.
		if (scrollY>=Game.currentLevel.getLimit()) {
			scrollY=Game.currentLevel.getLimit()-1;
		}
		try {
			// The edges flip each time the position moves more than 4 units ahead.
			if (scrollY>this.lastIndex+4) {
				this.flipped=!this.flipped;
				this.lastIndex=scrollY;
			}
			Accelerometer.scroll=scrollY;
			// The curve moves speed/5 per update and never overshoots, e.g. speed 50 moves it 10.
			// Speeds under 5 freeze the curve.
			int stepSize=Math.abs(playerSpeed/5);
			byte desired=Game.currentLevel.sampleAt(scrollY);
			if (desired!=Accelerometer.current) {
				if (Accelerometer.current-desired>0) {
					Accelerometer.current-=stepSize;
					if (Accelerometer.current<desired) {
						Accelerometer.current=desired;
					}
				} else{
					Accelerometer.current+=stepSize;
					if (Accelerometer.current>desired) {
						Accelerometer.current=desired;
					}
				}
			}
			if (lastCurve!=Accelerometer.current) {
				byte baseline=(byte) (width/2);
				/* The foreshortening difference at the bottom of the 
				 * viewport so that the surface appears flat at that 
				 * area and independent of steering curve */
				int foreshorten=
					((Accelerometer.current*Accelerometer.curve[height-1])/(range*2));
				for (int y=0;y<height;y++) {
					/* Change the shape of the road by updating the 
					 * offset from the centre line */
					offsets[y]=(byte) (baseline
							-((Accelerometer.current*Accelerometer.curve[height-y-1])/(range*2))
							+foreshorten);
				}
				lastCurve=Accelerometer.current;
			}
		} catch (Exception accelRange) {
		}
	}

	/** Draws the track to the g graphics buffer.
	 * Wheel marks are drawn every 50 units of distance. */
	public synchronized void draw(Graphics g) {
		if (flipped) {
			g.drawImage(leftImage,-2,0,Graphics.LEFT|Graphics.TOP);
			g.drawImage(rightImage,width+2,0,Graphics.RIGHT|Graphics.TOP);
		} else{
			g.drawImage(leftImage,0,-2,Graphics.LEFT|Graphics.TOP);
			g.drawImage(rightImage,width,-2,Graphics.RIGHT|Graphics.TOP);
		}
		g.setColor(0);
		try {
			int span=100;
			// Marks shift with the position, e.g. scroll 130 gives x at -30, 20 and 70.
			byte margin=(byte) -(scroll%span);
			byte density=50;
			/* The drawing is offset so that wheels and mounds do not 
			 * jump around as the track curves */
			for (int x=margin;x<span;x+=density) {
				byte y=mapIndex(x,height,span);
				int offset=offsetFor(y,(short) span);
				int leftX=offsets[y]+offset;
				int rightX=offsets[y]-offset;
				int screenY=height-y;
				// Splits the scene height into three bands, one image each.
				int imgNum=( (y) * wheelImages.length ) / height;
				Image track=wheelImages[imgNum];
				g.drawImage(track,leftX,screenY,Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(track,rightX,screenY,Graphics.HCENTER|Graphics.VCENTER);
			}
		} catch (Exception faultDraw) {
		}
	}

	/**
	 * Maps a distance onto a line of the scene through the curve table.
	 * @param x Distance to be mapped
	 * @param height Height of the scene
	 * @param range Range of the distance values
	 * @return the scene line for the distance
	 */
	static byte mapIndex(int x,int height,int range) {
		/* Scale the position to a percentage */
		int position=(byte) ((100*x)/(range)); 
		/* Map the percentage onto the scene height */
		int line=(position*height)/100;
		if (line>=height) {
			line=(height-1);
		}
		if (line<0) {
			line=0;
		}
		byte mapped=curve[line];
		if (mapped>=height) {
			mapped=(byte) (height-1);
		}
		return mapped;
	}

	/**
	 * As height decreases, the slope rapidly approaches zero, flattening 
	 * the surface and negating any visual contribution to horizontal
	 * (steering) exaggeration.
	 */
	static int offsetFor(int y,short width) {
		// Uses the static scene height. For example, width 100, height 42 and y 30 give 100*17/100
		// = 17.
		return width*(5+(height-y))/100;
	}

}
