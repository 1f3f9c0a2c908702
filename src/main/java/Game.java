import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The race canvas. GT repaints it every 50 ms while it is current, and each paint is one frame
 * of the race. The player's bike stays at the bottom centre, so steering pans the road and all
 * on it (panx), as Opponent and Direction draw with panx.
 */
public class Game extends Canvas implements Runnable {
	XBike2_240_320_TS midlet;
	int w = 240, h = 320;
	
	boolean sound, load, startbike, brake, boost, topspeedflag, blockhit, raceover;
	int level = 1, sublevel = 1;
	int score, levelscore, nitroscore, cpscore, countdown;
	int gc, gameend, gameovercnt, rank;
	int track[];
	int no, tempx;
	int panx, roadx, turnx, roadw = 100, roady = 140;
	int playercnt;
	String blockdir = "left";
	int blevel, blockx;
	Image player;
	
	// Distances are in track units: a segment is SEG long and a rival's depth step STEP, so the
	// twelve steps that Opponent shows reach 240 units ahead. The race starts after START frames.
	static final int SEG = 300, STEP = 20, START = 60, TOP = 14, NITRO = 20, CP = 5;
	// The six depth values that Opponent.opmotion knows, nearest first.
	static final int clips[] = { 2, 6, 19, 36, 64, 80 };
	// Where each depth level stands on the screen, as Opponent places its sprites.
	int depthy[] = { h - 4, h - 36, h - 62, h - 94, roady + 15, roady };
	
	int speed, distance, steer, brakecnt, boostcnt, nitros, cpcnt, arrowturn;
	int blockdist, nitrodist, nitrox;
	Opponent ops[];
	Direction dirs[];
	private Random rnd = new Random();
	
	Game(XBike2_240_320_TS parent) {
		midlet = parent;
	}
	
	/**
	 * Loads the race image once, then builds the track of the level and race that are set.
	 */
	public void run() {
		try {
			if (player == null)
				player = Image.createImage("/player.png");
		} catch(Exception e) {}
		
		// Each race has its own track. Later levels are longer and bend more often; a bend lasts
		// two segments, and the start and the finish are straight.
		Random r = new Random(sublevel + level * 3);
		track = new int[16 + level * 6];
		for (int i = 2; i < track.length - 2; i += 2)
			if (r.nextInt(10) < level * 2 + 1)
				track[i] = track[i + 1] = 1 + r.nextInt(2);
		
		load = true;
	}
	
	/**
	 * Puts the race back to its start, for the level and race set and the rivals and arrows that
	 * Intro has created.
	 */
	void Reset() {
		no = tempx = distance = speed = 0;
		panx = roadx = turnx = playercnt = steer = 0;
		gc = brakecnt = boostcnt = nitros = cpcnt = 0;
		boost = brake = blockhit = topspeedflag = raceover = startbike = false;
		blevel = 0;
		blockdist = nitrodist = -1;
		countdown = 15;
		nitroscore = cpscore = 0;
		
		// Race n of a level has n rivals; older ones may still be set from an earlier race.
		Opponent all[] = { midlet.op1, midlet.op2, midlet.op3 };
		ops = new Opponent[sublevel];
		for (int i = 0; i < ops.length; i ++) {
			ops[i] = all[i];
			// The first rival starts beside the player, the others two steps ahead.
			ops[i].opcnt = i == 0 ? 0 : 2;
			ops[i].distance = ops[i].opcnt * STEP;
			ops[i].shiftx = ops[i].avoidx = 0;
		}
		// All rivals but the first start ahead.
		rank = ops.length;
		
		dirs = new Direction[] { midlet.dir1, midlet.dir2, midlet.dir3, midlet.dir4 };
		for (int i = 0; i < dirs.length; i ++) {
			// 24 is past the arrow's last stage, so it stays idle.
			dirs[i].arrowcnt = 24;
			dirs[i].visible = false;
		}
	}
	
	public void paint(Graphics g) {
		gc ++;
		if (gc == START)
			startbike = true;
		if (startbike && gameend == 0)
			ride(g);
		
		// sky, grass, then the road from roady down, bent toward the turn as the rivals are
		g.setColor(80, 130, 255);
		g.fillRect(0, 0, w, roady);
		g.setColor(30, 130, 30);
		g.fillRect(0, roady, w, h - roady);
		int bend = track[no] == 1 ? roadx + turnx : (track[no] == 2 ? turnx - roadx : 0);
		int top = w / 2 + panx + bend, bottom = w / 2 + panx;
		g.setColor(100, 100, 100);
		g.fillTriangle(top - roadw / 2, roady, top + roadw / 2, roady, bottom - 100, h);
		g.fillTriangle(top + roadw / 2, roady, bottom + 100, h, bottom - 100, h);
		
		// the next checkpoint, or the finish, comes nearer like a rival
		int gate = (no / CP + 1) * CP;
		int gatelevel = depth(Math.min(gate, track.length) * SEG);
		if (gatelevel > 0) {
			if (gate < track.length)
				g.setColor(255, 255, 0);
			else
				g.setColor(255, 255, 255);
			g.fillRect(0, depthy[gatelevel - 1] - 4, w, 4);
		}
		
		// the booster, then the block, sized by their depth
		int nitrolevel = depth(nitrodist);
		if (nitrolevel > 0) {
			g.setColor(0, 255, 0);
			g.fillRect(boosterx(), depthy[nitrolevel - 1] - 12 + nitrolevel, 20, 12 - nitrolevel);
		}
		if (blevel > 0) {
			g.setColor(255, 0, 0);
			g.fillRect(blockx(), depthy[blevel - 1] - 26 + blevel * 3, 30, 26 - blevel * 3);
		}
		
		for (int i = 0; i < ops.length; i ++) {
			Opponent op = ops[i];
			op.opcnt = (op.distance - distance) / STEP;
			for (int c = 0; c < clips.length; c ++)
				op.opmotion(g, clips[c]);
			if (op.level != 0) {
				op.opdraw(g);
				op.opblockcoldet(g);
				op.uopcoldet(g);
			}
		}
		// A rival's contact pushes the bike sideways, once.
		panx += playercnt * 10;
		playercnt = 0;
		
		// On a turn the arrows restart one after another.
		if (track[no] != 0 && gc % 3 == 0) {
			Direction d = dirs[arrowturn ++ % dirs.length];
			d.arrowcnt = d.arrowx = d.arrowy = 0;
			d.visible = false;
		}
		for (int i = 0; i < dirs.length; i ++)
			dirs[i].dirdraw(g);
		
		g.drawImage(player, w / 2, h - 4, Graphics.HCENTER | Graphics.BOTTOM);
		
		// the status lines, the pause corner and the green nitro button
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, w, 30);
		Fontclass.drawMenuStringLeft(g, "Time " + countdown + "  Pos " + rank + "/" + (ops.length + 1), 4, 1, 20, 0, Fontclass.MenuFont);
		Fontclass.drawMenuStringLeft(g, "Nitro " + nitros + "  Score " + (score + nitroscore + cpscore), 4, 15, 20, 0, Fontclass.MenuFont);
		Fontclass.drawMenuString(g, "II", w - 20, 8, 20, 0, Fontclass.MenuFont);
		g.setColor(0, 200, 0);
		g.fillArc(w - 46, h - 46, 40, 40, 0, 360);
		
		String banner = "";
		if (gc < START)
			banner = "" + (3 - gc * 3 / START);
		else if (gc < START + 20)
			banner = "GO!";
		else if (gameend > 0)
			banner = raceover ? "Finish! Position " + rank : "Time's Up";
		else if (cpcnt > 0)
			banner = "Checkpoint +6";
		Fontclass.drawMenuString(g, banner, w / 2, 60, 20, 0, Fontclass.MenuFont);
		
		// the end shows its banner for 40 frames before the intro takes over
		if (gameend > 0 && ++ gameend > 40)
			finish();
	}
	
	/**
	 * One frame of riding: speed, steering, the pull of a turn, the rivals, road blocks,
	 * boosters, checkpoints, time and the finish.
	 */
	private void ride(Graphics g) {
		if (brakecnt > 0)
			brakecnt --;
		else
			blockhit = false;
		if (boostcnt > 0)
			boostcnt --;
		if (cpcnt > 0)
			cpcnt --;
		boost = boostcnt > 0;
		// Off the road the bike slows as after a block.
		brake = brakecnt > 0 || panx > 85 || panx < -85;
		if (brake)
			speed = 4;
		else if (boost)
			speed = NITRO;
		else if (speed > TOP)
			speed = TOP;
		else if (speed < TOP && gc % 2 == 0)
			speed ++;
		topspeedflag = speed >= TOP;
		
		// A bend pulls the bike to its outside, so the player steers against it.
		panx -= steer * 6;
		roadx = track[no] == 0 ? 0 : Math.min(roadx + 2, 40);
		turnx = track[no] == 2 ? -roadx / 2 : roadx / 2;
		if (track[no] == 1)
			panx += 3;
		else if (track[no] == 2)
			panx -= 3;
		panx = Math.max(-120, Math.min(120, panx));
		
		distance += speed;
		tempx += speed;
		rank = 1;
		for (int i = 0; i < ops.length; i ++) {
			ops[i].distance += Math.min(8 + level + ops[i].id, (gc - START) / 2 + 1);
			if (ops[i].distance > distance)
				rank ++;
		}
		
		// one block at a time, on alternate sides
		if (blockdist < distance) {
			blockdist = distance + 12 * STEP + SEG + rnd.nextInt(2 * SEG);
			blockdir = blockdir == "left" ? "right" : "left";
			blockx = rnd.nextInt(30) - 15;
		}
		blevel = depth(blockdist);
		if (blevel == 1 && !blockhit && underbike(g, blockx(), 30)) {
			blockhit = true;
			brakecnt = 20;
		}
		
		if (nitrodist < distance) {
			nitrodist = distance + 12 * STEP + SEG + rnd.nextInt(3 * SEG);
			nitrox = rnd.nextInt(120) - 60;
		}
		if (depth(nitrodist) == 1 && underbike(g, boosterx(), 20)) {
			nitros ++;
			nitroscore += 100;
			nitrodist = -1;
		}
		
		if (tempx >= SEG) {
			tempx -= SEG;
			no ++;
			if (no >= track.length) {
				no = track.length - 1;
				raceover = true;
				gameend = 1;
			} else if (no % CP == 0) {
				cpscore += 100;
				countdown += 6;
				cpcnt = 30;
			}
		}
		
		// one second is 20 frames
		if ((gc - START) % 20 == 19 && -- countdown <= 0 && gameend == 0) {
			countdown = 0;
			gameend = 1;
		}
	}
	
	/**
	 * Rivals' depth level, 1 to 6 as Opponent counts them, of what lies at distance d; 0 when it
	 * is behind or too far ahead to show.
	 */
	private int depth(int d) {
		int gap = d - distance;
		return gap < 0 || gap >= 12 * STEP ? 0 : gap / (2 * STEP) + 1;
	}
	
	// the block's x, where Opponent.opblockcoldet looks for it
	private int blockx() {
		return (blockdir == "left" ? 54 : 110) + blockx + panx;
	}
	
	private int boosterx() {
		return w / 2 - 10 + nitrox + panx;
	}
	
	// whether the span from x, width wide, meets the bike at the bottom centre
	private boolean underbike(Graphics g, int x, int width) {
		return chkRect(g, x, width, w / 2 - player.getWidth() / 2, player.getWidth());
	}
	
	/**
	 * True when the spans x1..x1+w1 and x2..x2+w2 overlap.
	 */
	boolean chkRect(Graphics g, int x1, int w1, int x2, int w2) {
		return x1 < x2 + w2 && x2 < x1 + w1;
	}
	
	private void finish() {
		gameend = 0;
		gameovercnt = 0;
		if (raceover && rank == 1) {
			// You need to be first. After the third race of a level the level-change page goes
			// on to the next level.
			if (sublevel == 3 && level < 3)
				level ++;
			midlet.intro.Menupage = "levelchange";
		} else {
			levelscore = nitroscore + cpscore + (raceover ? countdown * 100 : 0);
			score += levelscore;
			midlet.intro.Menupage = "gameover";
		}
		midlet.display.setCurrent(midlet.intro);
	}
	
	/**
	 * Called by the game-over page: the score takes the lowest row of the local table when it
	 * beats it, then the intro offers to submit it.
	 */
	void End() {
		RMS.readscore(RMS.names, RMS.scores);
		int last = RMS.scores.length - 1;
		if (score > RMS.scores[last]) {
			RMS.names[last] = midlet.intro.name;
			RMS.scores[last] = score;
			RMS.savescore(RMS.names, RMS.scores);
			TopScore.topscore = true;
		}
		midlet.intro.Menupage = "wannacompete";
	}
	
	private void burn() {
		if (nitros > 0 && boostcnt == 0 && startbike) {
			nitros --;
			boostcnt = 40;
		}
	}
	
	private void pause() {
		steer = 0;
		midlet.intro.Menupage = "submenu";
		midlet.intro.mitem = 0;
		midlet.display.setCurrent(midlet.intro);
	}
	
	protected void keyPressed(int keyCode) {
		// the same codes as Intro.keyPressed
		switch (keyCode) {
		case -3:
		case 3:
		case KEY_NUM4:
			steer = -1;
			break;
		case -4:
		case 4:
		case KEY_NUM6:
			steer = 1;
			break;
		case -5:
		case 5:
		case KEY_NUM5:
			burn();
			break;
		case -7:
		case 7:
		case KEY_POUND:
			pause();
			break;
		}
	}
	
	protected void keyReleased(int keyCode) {
		// Only the steering keys stop steering, so fire can be pressed while one is held.
		switch (keyCode) {
		case -3:
		case 3:
		case KEY_NUM4:
		case -4:
		case 4:
		case KEY_NUM6:
			steer = 0;
			break;
		}
	}
	
	protected void pointerPressed(int x, int y) {
		// the pause corner top right, the green button bottom right, else steer to the side tapped
		if (x >= w - 50 && y < 40)
			pause();
		else if (x >= w - 50 && y >= h - 50)
			burn();
		else
			steer = x < w / 2 ? -1 : 1;
	}
	
	protected void pointerReleased(int x, int y) {
		steer = 0;
	}
}
