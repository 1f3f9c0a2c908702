/*
 * Runs the menu pages on one shared MIDlet, with the tests in name order so each starts where the
 * previous one left the intro. g_ ends the MIDlet, so it must stay last. Key codes are the Canvas
 * constants, such as 53 for KEY_NUM5 (fire) and 35 for KEY_POUND.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 1 to 6 and 8, in the order a player meets them, on one MIDlet started as the phone starts it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {
	static XBike2_240_320_TS m;
	static Intro in;

	@BeforeClass
	public static void start() {
		m = Phone.start();
		in = m.intro;
	}

	@Test
	public void a_loadingPageLoadsTheRaceThenShowsTheIntro() {
		assertSame(in, Phone.current());
		Phone.until(() -> in.Menupage == "intro");
		assertTrue(m.game.load);
		assertNotNull(m.game.player);
		assertEquals(240, in.w);
	}

	@Test
	public void b_soundPromptAnswersKeysAndTaps() {
		Phone.until(() -> in.Menupage == "intro");
		// 35 answers No, so the sound stays off and the third menu row reads Sound Off.
		in.keyPressed(35);
		assertFalse(m.game.sound);
		assertEquals("Sound Off", in.mmenu[2]);

		// the prompt again, answered by taps: Yes bottom-left, No bottom-right
		in.soundreq = true;
		in.pointerPressed(20, 300);
		assertTrue(m.game.sound);
		assertEquals("Sound On", in.mmenu[2]);
		in.soundreq = true;
		in.pointerPressed(220, 300);
		assertFalse(m.game.sound);
		assertEquals("Sound Off", in.mmenu[2]);

		// the curtain opens on "Tap to Continue"
		Phone.until(() -> in.introcnt >= 55);
		in.pointerPressed(120, 160);
		assertEquals("menu", in.Menupage);
	}

	@Test
	public void c_menuSlidesInAndMovesWithKeysAndTaps() {
		in.Menupage = "menu";
		Phone.until(() -> in.BigLblcnt > 30 && in.menuBtnX7 == 45);
		in.mitem = 0;
		// From row 0, up (50, KEY_NUM2) wraps to the last row, 6. Down (56, KEY_NUM8) wraps back
		// to 0, then moves to 1.
		in.keyPressed(50);
		assertEquals(6, in.mitem);
		in.keyPressed(56);
		assertEquals(0, in.mitem);
		in.keyPressed(56);
		assertEquals(1, in.mitem);

		// a first tap selects the About row, a second opens it
		in.pointerPressed(120, 240);
		assertEquals(5, in.mitem);
		assertEquals("menu", in.Menupage);
		in.pointerPressed(120, 240);
		assertEquals("about", in.Menupage);
	}

	@Test
	public void d_soundItemTurnsLabelAndSoundTogether() {
		in.Menupage = "menu";
		// Label and flag are made to agree first, so the toggles below start from a known state.
		in.mmenu[2] = "Sound Off";
		m.game.sound = false;
		in.mitem = 2;
		in.keyPressed(53);
		assertEquals("Sound On", in.mmenu[2]);
		assertTrue(m.game.sound);
		// Row 2 is already selected, so this one tap toggles it, where About needed two taps.
		in.pointerPressed(120, 135);
		assertEquals("Sound Off", in.mmenu[2]);
		assertFalse(m.game.sound);
	}

	@Test
	public void e_instructionsAndAboutScrollAndGoBack() {
		Phone.choose(1);
		assertEquals("instruction", in.Menupage);
		Phone.until(() -> in.stringy < -5);
		in.pointerPressed(220, 305);
		assertEquals("menu", in.Menupage);

		in.mitem = 5;
		in.keyPressed(53);
		assertEquals("about", in.Menupage);
		Phone.until(() -> in.stringy < -5);
		in.keyPressed(35);
		assertEquals("menu", in.Menupage);
	}

	@Test
	public void f_topScoreShowsTheStoredTable() {
		// The rows are saved out of order, and the page is expected to show them highest first,
		// with Ann's 10 falling to the last row. names[0] is cleared so that the wait below can
		// see the page reread the store.
		RMS.savescore(new String[] { "Ann", "Bob", "Cy", "Di", "Ed", "Flo" }, new int[] { 10, 60, 50, 40, 30, 20 });
		RMS.names[0] = "";
		Phone.choose(3);
		assertEquals("topscore", in.Menupage);
		Phone.until(() -> "Bob".equals(RMS.names[0]));
		assertEquals(60, RMS.scores[0]);
		assertEquals("Flo", RMS.names[4]);

		TopScore.topscore = true;
		in.keyPressed(35);
		assertEquals("menu", in.Menupage);
		assertFalse(TopScore.topscore);
	}

	@Test
	public void g_exitAsksThenNoReturnsAndYesEndsTheMidlet() {
		Phone.choose(6);
		assertEquals("exit", in.Menupage);
		// A tap bottom right answers No. Fire then reopens exit, since mitem is still 6, and a tap
		// bottom left answers Yes.
		in.pointerPressed(220, 300);
		assertEquals("menu", in.Menupage);
		in.keyPressed(53);
		in.pointerPressed(20, 300);
		Phone.until(() -> MIDletBridge.getCurrentMIDlet() != m);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
