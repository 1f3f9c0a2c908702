/*
 * Animates a turn-warning arrow over the road. Each dirdraw call advances a frame counter from the
 * game's state, picks the arrow image for the current stage, moves it outward and down, and draws
 * it on the side that matches the turn. The direction, the image and the offsets carry over
 * between calls in this object's fields.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Direction {
	XBike2_240_320_TS midlet;
	int arrowcnt, arrowx, arrowy;
	int dir;
	boolean visible;
	
	/**
	 * The plain images serve turn type 2 and are drawn from the right; the f_ images serve turn
	 * type 1 and are drawn from the left.
	 */
	static Image arr1, arr2, arr3, arr4, f_arr1, f_arr2, f_arr3, f_arr4;
	Image arrow;
	
	Direction(XBike2_240_320_TS parent) {
		midlet = parent;
		
		// 24 lies past every stage, so no stage runs while the count stays there; in this class
		// the count only grows.
		arrowcnt = 24;
				
		try {
			arr1 = Image.createImage("/turn1.png");
			arr2 = Image.createImage("/turn2.png");
			arr3 = Image.createImage("/turn3.png");
			arr4 = Image.createImage("/turn4.png");
				
			f_arr1 = Image.createImage("/f_turn1.png");
			f_arr2 = Image.createImage("/f_turn2.png");
			f_arr3 = Image.createImage("/f_turn3.png");
			f_arr4 = Image.createImage("/f_turn4.png");
		} catch(Exception e) {}
		
		arrow = arr1;
	}
	
	public void dirdraw(Graphics g) {
		if (midlet.game.startbike == true && midlet.game.brake == false) {
			if (midlet.game.topspeedflag == true || midlet.game.gc%2 == 0) {
				// A block hit holds the count where it is.
				if (midlet.game.blockhit == false) {
					if (midlet.game.boost == true)
						arrowcnt += 2;
					else
						arrowcnt ++;
				}
					
				// The direction is chosen only on the frame where the count is exactly 1 and tempx
				// is 120 or more. Without boost, counts 1 to 12 move the arrow 2×4 + 3×8 + 3×16 +
				// 4×20 = 160 pixels on each axis. With boost the count rises by 2, so fewer frames
				// fall in each stage.
				if (arrowcnt < 3) {
					if (arrowcnt == 1 && midlet.game.tempx/5 >= 24) {
						if (midlet.game.track[midlet.game.no] == 1)
							dir = 1;
						else if (midlet.game.track[midlet.game.no] == 2)
							dir = 2;
				
						visible = true;
					}
						
					if (dir == 2)
						arrow = arr1;
					else if (dir == 1)
						arrow = f_arr1;
							
					if (midlet.game.boost == true) {
						arrowx += 8;
						arrowy += 8;
					} else {
						arrowx += 4;
						arrowy += 4;
					}
				} else if (arrowcnt < 6) {
					if (dir == 2)
						arrow = arr2;
					else if (dir == 1)
						arrow = f_arr2;
						
					if (midlet.game.boost == true) {
						arrowx += 16;
						arrowy += 16;
					} else {
						arrowx += 8;
						arrowy += 8;
					}
				} else if (arrowcnt < 9) {
					if (dir == 2)
						arrow = arr3;
					else if (dir == 1)
						arrow = f_arr3;
						
					if (midlet.game.boost == true) {
						arrowx += 32;
						arrowy += 32;
					} else {
						arrowx += 16;
						arrowy += 16;
					}
				} else if (arrowcnt < 13) {
					if (dir == 2)
						arrow = arr4;
					else if (dir == 1)
						arrow = f_arr4;
						
					if (midlet.game.boost == true) {
						arrowx += 30;
						arrowy += 30;
					} else {
						arrowx += 20;
						arrowy += 20;
					}
				}
			}
		}
		
		if (visible == true) {
			// Type 2 moves right from x 190 and type 1 moves left from x 30, both moving down from
			// the road top.
			if (dir == 2)
				g.drawImage(arrow, 190+arrowx+midlet.game.panx, midlet.game.roady+arrowy, Graphics.TOP|Graphics.LEFT);
			else if (dir == 1)
				g.drawImage(arrow, 30-arrowx+midlet.game.panx, midlet.game.roady+arrowy, Graphics.TOP|Graphics.LEFT);
		}
	}
}
