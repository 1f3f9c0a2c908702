/*
 * Moves and draws one rival bike. On each opmotion call it picks the sprite for the current track
 * piece. When the caller's clip value matches the rival's counter window, it sets the sprite
 * frame, screen position and depth level, then runs the off-road check and the steering drift.
 * opdraw shows one frame through a narrow clip, while opblockcoldet and uopcoldet push the rival
 * sideways on contact. Every horizontal position sums the same offsets: pan, road and turn shifts,
 * drift, avoidance and the starting x.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Opponent {
	XBike2_240_320_TS midlet;
	int w, h;
	int opx, opy, clipx, clipw, opcnt;
	int roadx, turnx, level;
	/**
	 * shiftx is the drift from steering and road edges and avoidx the push after touching the
	 * player; opmotion zeroes both once the counter leaves 0 to 11.
	 */
	int shiftx, avoidx, distance, id;
	int x, rank;
	
	boolean visible, blockhit, hit1, hit2;
	boolean offroad1, offroad2;
	boolean cycle;
	
	Image opponent;
	Image straight, right, f_right;
	
	/**
	 * An id of 1 loads the blue sprites and any other id the red ones.
	 */
	Opponent(XBike2_240_320_TS parent, int i, int xpos, int count) {
		midlet = parent;
		id = i;
		x = xpos;
		opcnt = count;
		
		try {
			if (i == 1) {
				straight = Image.createImage("/blustraight.png");
				right = Image.createImage("/bluturn.png");
				f_right = Image.createImage("/f_bluturn.png");
			} else {
				straight = Image.createImage("/redstraight.png");
				right = Image.createImage("/redturn.png");
				f_right = Image.createImage("/f_redturn.png");
			}
			opponent = straight;
		} catch(Exception e){}
		w = 240;
		h = 320;
		
		visible = true;
	}
	
	public void opmotion(Graphics g, int clip) {
		// Track value 0 is straight and ignores road and turn offsets. Values 1 and 2 are opposite
		// turns, 2 using the flipped sheet, and turns use a 32-pixel frame instead of 30.
		if (midlet.game.track[midlet.game.no] == 0) {
			opponent = straight;
			clipw = 30;
			roadx = 0;
			turnx = 0;
		} else {
			if (midlet.game.track[midlet.game.no] == 1)
				opponent = right;
			else if (midlet.game.track[midlet.game.no] == 2)
				opponent = f_right;
			
			clipw = 32;
			
			roadx = midlet.game.roadx;
			turnx = midlet.game.turnx;
		}
		
		// Each two-step window of opcnt pairs with one clip value and one depth level, from level
		// 1 at the screen bottom for counts 0 to 1 up to level 6 for counts 10 to 11. clipx
		// selects frame k as k times clipw, so level 3 on track 1 shows image pixels 64 to 95.
		// Drift runs only while the bike is on the road.
		if (clip == 2 && opcnt >= 0 && opcnt < 2) {
			clipx = 0;
			opx = 5;
			opy = h - 4;

			level = 1;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
				
		} else if (clip == 6 && opcnt >= 2 && opcnt < 4) {
			clipx = 1 * clipw;
			opx = 16;
			opy = h - 36;

			level = 2;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
			
		} else if (clip == 19 && opcnt >= 4 && opcnt < 6) {
			clipx = 2 * clipw;
			opx = 20;
			opy = h - 62;

			level = 3;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
			
		} else if (clip == 36 && opcnt >= 6 && opcnt < 8) {
			clipx = 3 * clipw;
			opx = 25;
			opy = h - 94;

			level = 4;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
			
		} else if (clip == 64 && opcnt >= 8 && opcnt < 10) {
			clipx = 4 * clipw;
			opx = 28;
			opy = midlet.game.roady + 15;

			level = 5;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
			
		} else if (clip == 80 && opcnt >= 10 && opcnt < 12) {
			clipx = 5 * clipw;
			opx = 30;
			opy = midlet.game.roady;

			level = 6;

			oproadcoldet(g, clip);
			if (offroad1 == false && offroad2 == false)
				aishift();
			
		} else if ((opcnt < 0) || (opcnt >= 12)) {
			level = 0;
			shiftx = 0;
			avoidx = 0;
		}
	}
	
	/**
	 * Leans one pixel per call into the turn; on straight track it steps back toward zero, so a
	 * drift of 3 returns to 0 in three calls.
	 */
	public void aishift() {
		if (midlet.game.track[midlet.game.no] == 1)
			shiftx ++;
		else if (midlet.game.track[midlet.game.no] == 2)
			shiftx --;
		else {
			if (shiftx > 0)
				shiftx --;
			else if (shiftx < 0)
				shiftx ++;
		}
	}
	
	/**
	 * Only a block on the same depth level counts, and a hit pushes the rival 15 pixels away from
	 * the block's side.
	 */
	public void opblockcoldet(Graphics g) {
		if (level == midlet.game.blevel) {
			if (midlet.game.blockdir == "left") {
				blockhit = midlet.game.chkRect(g, 
							30 + opx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x, 
							30,
							54 + midlet.game.blockx + midlet.game.panx,
							30
							);
				if (blockhit == true)
					shiftx += 15;
			} else if (midlet.game.blockdir == "right"){
				blockhit = midlet.game.chkRect(g, 
							30 + opx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x, 
							30,
							110 + midlet.game.blockx + midlet.game.panx,
							30
							);
				if (blockhit == true)
					shiftx -= 15;
			}
		}
	}
	
	/**
	 * hit1 is tested only at level 1, and hit2 is cleared whenever hit1 is set. hit1 raises
	 * playercnt and moves the rival 15 pixels right; hit2 lowers it and moves it 15 left, on every
	 * call while contact lasts.
	 */
	public void uopcoldet(Graphics g) {
		if (midlet.game.track[midlet.game.no] == 2) {
			if (level == 1)
				hit1 = midlet.game.chkRect(g, 
								-opponent.getWidth() + 60 + opx + clipx + midlet.game.panx - roadx + turnx + shiftx + avoidx + x, 
								15, 
								midlet.game.w/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit1 = false;
				
			if (hit1 == false)
				hit2 = midlet.game.chkRect(g, 
								-opponent.getWidth() + 75 + opx + clipx + midlet.game.panx - roadx + turnx + shiftx + avoidx + x, 
								15, 
								midlet.game.w/2 - midlet.game.player.getWidth()/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit2 = false;
				
		} else if (midlet.game.track[midlet.game.no] == 1) {
			if (level == 1)
				hit1 = midlet.game.chkRect(g, 
								30 + opx - clipx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x, 
								15, 
								midlet.game.w/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit1 = false;
				
			if (hit1 == false)
				hit2 = midlet.game.chkRect(g, 
								45 + opx - clipx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x,
								15, 
								midlet.game.w/2 - midlet.game.player.getWidth()/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit2 = false;
			
		} else {
			if (level == 1)
				hit1 = midlet.game.chkRect(g, 
								30 + opx - clipx + midlet.game.panx + shiftx + avoidx + x, 
								15, 
								midlet.game.w/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit1 = false;
				
			if (hit1 == false)
				hit2 = midlet.game.chkRect(g, 
								45 + opx - clipx + midlet.game.panx + shiftx + avoidx + x, 
								15, 
								midlet.game.w/2 - midlet.game.player.getWidth()/2, 
								midlet.game.player.getWidth()/2
								);
			else
				hit2 = false;
		}
		
		if (hit1 == true) {
			midlet.game.playercnt ++;
			System.out.println("hit 1");
			avoidx += 15;
		}
		else if (hit2 == true) {
			midlet.game.playercnt --;
			System.out.println("hit 2");
			avoidx -= 15;
		}	
	}
	
	/**
	 * Tests the rival's 30-by-30 box against one zone left of the road and one right of it, and
	 * both zones shrink as clip grows. Each test runs only while the other flag is false, so the
	 * two flags are never both true. The flag that is set nudges shiftx one pixel back toward the
	 * road.
	 */
	public void oproadcoldet(Graphics g, int clip) {
		if (midlet.game.startbike == true) {
			if (offroad2 == false)
				offroad1 = colRect(g, -30, 120, 
								30 + opx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x,
								opy-8, 
								w/2 - midlet.game.roadw/2 + midlet.game.panx + 118 - clip, 
								118,
								30,
								30
								);
			if (offroad1 == false)
				offroad2 = colRect(g, midlet.game.w/2 + midlet.game.roadw/2 + midlet.game.panx - 88 + clip, 120,
								30 + opx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x,
								opy-8,
								206 - (w/2 + midlet.game.roadw/2 + midlet.game.panx - 88 + clip),
								118,
								30,
								30
								);
		}

		if (offroad1 == true)
			shiftx ++;
		else if (offroad2 == true)
			shiftx --;
	}
	
	public void opdraw(Graphics g) {
		
		// The flipped sheet is placed from its right edge, so its frames count from that end; the
		// other branches count clipx from the left.
		if (midlet.game.track[midlet.game.no] == 2) {
			g.setClip(30 + opx + midlet.game.panx - roadx + turnx + shiftx + avoidx + x, 0, clipw, h);
			g.drawImage(opponent, 
					-opponent.getWidth() + 64 + opx + clipx + midlet.game.panx - roadx + turnx + shiftx + avoidx + x, 
					opy, 
					Graphics.LEFT|Graphics.BOTTOM
					);
		} else if (midlet.game.track[midlet.game.no] == 1) {
			g.setClip(30 + opx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x, 0, clipw, h);
			g.drawImage(opponent, 
					30 + opx - clipx + midlet.game.panx + roadx + turnx + shiftx + avoidx + x, 
					opy, 
					Graphics.LEFT|Graphics.BOTTOM
					);
		} else {
			g.setClip(30 + opx + midlet.game.panx + shiftx + avoidx + x, 0, clipw, h);
			g.drawImage(opponent,
					30 + opx - clipx + midlet.game.panx + shiftx + avoidx + x, 
					opy, 
					Graphics.LEFT|Graphics.BOTTOM
					);
		}
		
		// Restores the full-screen clip so that later drawing is not cut to this column.
		g.setClip(0,0,w,h);
	}
	
	public boolean colRect(Graphics g, int outx, int outy, int inx, int iny, int outw, int outh, int inw, int inh) {
		// True when the inner rectangle lies completely inside the outer one. Touching edges count
		// as inside, so outer (0,0,10,10) contains inner (0,0,10,10).
		return outx <= inx && outx + outw >= inx + inw && outy <= iny && outy + outh >= iny + inh;
	}
}
