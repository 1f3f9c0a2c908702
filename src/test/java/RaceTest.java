import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 9 to 13 and the rules the race rests on. A race is entered through the level-load page;
 * while it is paused, its frames are painted by hand, so each step is exact.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceTest {
	static XBike2_240_320_TS m;
	static Intro in;
	static Game g;

	@BeforeClass
	public static void start() {
		m = Phone.start();
		in = m.intro;
		g = m.game;
		Phone.toMenu();
	}

	// the race of that level and number, from its loading bar, paused once it has started
	static void race(int level, int sublevel) {
		g.level = level;
		g.sublevel = sublevel;
		g.load = false;
		in.count = 0;
		in.Menupage = "levelload";
		Phone.until(() -> Phone.current() == g && g.startbike);
		g.keyPressed(35);
		Phone.until(() -> Phone.current() == in);
		// the rivals far behind, and no block on the road
		for (int i = 0; i < g.ops.length; i ++)
			g.ops[i].distance = -1000;
		g.blockdist = Integer.MAX_VALUE / 2;
		g.no = g.tempx = g.panx = 0;
	}

	static void ride(int frames) {
		for (int i = 0; i < frames; i ++)
			g.paint(Phone.g);
	}

	// to the last metre of the track, then the finish and its banner
	static void finish() {
		g.no = g.track.length - 1;
		g.tempx = Game.SEG - 1;
		ride(42);
	}

	@Test
	public void a_startRaceGoesThroughBikeLevelAndRaceChoice() {
		Phone.until(() -> in.BigLblcnt > 30 && in.menuBtnX6 <= 45);
		in.mitem = 0;
		in.keyPressed(53);
		assertEquals("profile", in.Menupage);
		in.keyPressed(53);
		assertEquals("bikeSelection", in.Menupage);
		in.keyPressed(54);
		assertEquals(1, in.imgid);
		Phone.until(() -> !in.anim);
		in.keyPressed(53);
		assertEquals("levelselection", in.Menupage);
		// level 2 is locked
		in.keyPressed(54);
		in.keyPressed(53);
		assertEquals("levelselection", in.Menupage);
		in.keyPressed(52);
		in.keyPressed(53);
		assertEquals("LevelText", in.Menupage);
		in.keyPressed(53);
		assertEquals("sublevelselection", in.Menupage);
		// race 2 is locked
		in.keyPressed(56);
		in.keyPressed(53);
		assertEquals("sublevelselection", in.Menupage);
		in.keyPressed(50);
		in.keyPressed(53);
		assertEquals("levelload", in.Menupage);
		Phone.until(() -> Phone.current() == g);
		assertNotNull(m.op1);
		assertNull(m.op2);
		assertNotNull(m.dir4);
		assertEquals(1, g.ops.length);
		assertEquals(22, g.track.length);
	}

	@Test
	public void b_raceStartsSteersTakesAndBurnsNitroAndHitsBlocks() {
		race(1, 1);
		// fire pressed and let go while steering leaves the steering on
		int pan = g.panx;
		g.keyPressed(52);
		g.keyReleased(53);
		ride(1);
		g.keyReleased(52);
		ride(1);
		assertEquals(pan + 6, g.panx);

		// a booster under the bike is taken, and fire burns it
		g.nitrodist = g.distance + g.speed + 5;
		g.nitrox = -g.panx;
		ride(1);
		assertEquals(1, g.nitros);
		assertEquals(100, g.nitroscore);
		g.keyPressed(53);
		ride(1);
		assertTrue(g.boost);
		assertEquals(Game.NITRO, g.speed);

		// a block on the right at the bike's depth
		g.panx = 0;
		g.blockdir = "right";
		g.blockx = 0;
		g.blockdist = g.distance + g.speed + 5;
		ride(1);
		assertTrue(g.blockhit);
		ride(1);
		assertTrue(g.brake);
		assertEquals(4, g.speed);

		// a second every 20 frames
		int time = g.countdown;
		ride(20);
		assertEquals(time - 1, g.countdown);
	}

	@Test
	public void c_rankCountsTheRivalsAhead() {
		race(1, 3);
		assertEquals(3, g.ops.length);
		g.ops[1].distance = g.distance + 200;
		ride(1);
		assertEquals(2, g.rank);
		// the rival shows at its depth level
		assertTrue(g.ops[1].level > 0);
		g.ops[0].distance = g.distance + 100;
		ride(1);
		assertEquals(3, g.rank);
		g.ops[1].distance = g.distance - 100;
		ride(1);
		assertEquals(2, g.rank);
		assertEquals(0, g.ops[1].level);
	}

	@Test
	public void d_checkpointAddsTimeAndBonus() {
		race(1, 1);
		g.no = Game.CP - 1;
		g.tempx = Game.SEG - 1;
		int time = g.countdown;
		ride(1);
		assertEquals(Game.CP, g.no);
		assertEquals(100, g.cpscore);
		assertTrue(g.countdown >= time + 5);
	}

	@Test
	public void e_turnsShowArrowsOnTheirOutside() {
		race(2, 1);
		int turn = 0;
		while (g.track[turn] == 0)
			turn ++;
		g.no = turn;
		g.tempx = 150;
		ride(8);
		boolean shown = false;
		for (int i = 0; i < g.dirs.length; i ++)
			if (g.dirs[i].visible) {
				shown = true;
				assertEquals(g.track[turn], g.dirs[i].dir);
			}
		assertTrue(shown);
	}

	@Test
	public void f_pauseMenuContinuesStartsNewRaceGoesToMenuAndExits() {
		race(1, 1);
		in.keyPressed(53);
		Phone.until(() -> Phone.current() == g);
		g.pointerPressed(230, 10);
		assertEquals("submenu", in.Menupage);
		Phone.until(() -> Phone.current() == in);

		in.pointerPressed(120, 135);
		in.pointerPressed(120, 135);
		assertEquals("levelselection", in.Menupage);
		assertEquals(0, g.no);

		race(1, 1);
		in.keyPressed(56);
		in.keyPressed(56);
		in.keyPressed(53);
		assertEquals("menu", in.Menupage);
		assertEquals("Continue Racing", in.mmenu[0]);
		in.keyPressed(53);
		Phone.until(() -> Phone.current() == g);

		g.keyPressed(35);
		in.keyPressed(50);
		in.keyPressed(53);
		assertEquals("exit", in.Menupage);
	}

	@Test
	public void g_wonRaceSavesTheNextRace() {
		RMS.varsublevel = 1;
		race(1, 1);
		finish();
		assertEquals("levelchange", in.Menupage);
		Phone.until(() -> in.incr);
		assertEquals(2, g.sublevel);
		assertEquals(g.nitroscore + g.cpscore + g.countdown * 100 + 200, g.levelscore);
		// the progress is in the record store, as the next start reads it
		RMS.varsublevel = 1;
		RMS.getLevel();
		assertEquals(2, RMS.varsublevel);

		Phone.until(() -> g.gameovercnt > 60);
		in.keyPressed(53);
		assertEquals("levelload", in.Menupage);
		Phone.until(() -> Phone.current() == g);
		assertNotNull(m.op2);
		assertEquals(2, g.ops.length);
	}

	@Test
	public void h_wonThirdRaceOpensTheNextLevel() {
		race(1, 3);
		int score = g.score;
		finish();
		assertEquals(2, g.level);
		Phone.until(() -> in.incr);
		assertTrue(g.score > score);
		// the tap, as the fire key, goes on to the next level's text and clears the page's state
		in.pointerPressed(120, 160);
		assertEquals("LevelText", in.Menupage);
		assertFalse(in.showLevelText);
		assertFalse(in.incr);
		RMS.varlevel = 1;
		RMS.getLevel();
		assertEquals(2, RMS.varlevel);
		assertEquals(4, RMS.varsublevel);

		// the next won race counts again
		race(2, 1);
		score = g.score;
		finish();
		Phone.until(() -> in.incr);
		assertTrue(g.score > score);
		assertEquals(5, RMS.varsublevel);
	}

	@Test
	public void i_lostRaceGoesToGameOverThenTheTable() {
		RMS.savescore(new String[] { "A", "B", "C", "D", "E", "F" }, new int[6]);
		g.score = 0;
		race(1, 1);
		g.ops[0].distance = Integer.MAX_VALUE / 2;
		finish();
		assertEquals("gameover", in.Menupage);
		assertEquals(g.nitroscore + g.cpscore + g.countdown * 100, g.levelscore);
		assertEquals(g.levelscore, g.score);

		Phone.until(() -> g.gameovercnt > 60);
		in.keyPressed(53);
		assertEquals("wannacompete", in.Menupage);
		RMS.readscore(RMS.names, RMS.scores);
		assertEquals(g.score, RMS.scores[0]);
		assertTrue(TopScore.topscore);
	}

	@Test
	public void j_timeUpEndsTheRaceWithoutTimeBonus() {
		race(1, 1);
		g.nitroscore = 200;
		g.countdown = 1;
		ride(20 + 41);
		assertFalse(g.raceover);
		assertEquals("gameover", in.Menupage);
		assertEquals(200, g.levelscore);
	}

	@Test
	public void k_endKeepsTheTableWhenTheScoreIsBelowIt() {
		RMS.savescore(new String[] { "A", "B", "C", "D", "E", "F" }, new int[] { 60, 50, 40, 30, 20, 10 });
		TopScore.topscore = false;
		g.score = 10;
		g.End();
		RMS.readscore(RMS.names, RMS.scores);
		assertEquals("F", RMS.names[5]);
		assertFalse(TopScore.topscore);
		g.score = 11;
		g.End();
		RMS.readscore(RMS.names, RMS.scores);
		assertEquals(11, RMS.scores[5]);
		assertTrue(TopScore.topscore);
	}

	@Test
	public void l_chkRectIsTrueOnlyWhenSpansOverlap() {
		assertTrue(g.chkRect(null, 0, 10, 9, 10));
		assertTrue(g.chkRect(null, 5, 2, 0, 20));
		assertFalse(g.chkRect(null, 0, 10, 10, 10));
		assertFalse(g.chkRect(null, 30, 10, 0, 10));
	}
}
