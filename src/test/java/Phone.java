import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in the headless emulator, as the phone would, and paints frames by hand.
 */
class Phone {
	static XBike2_240_320_TS midlet;
	static Graphics g;

	static XBike2_240_320_TS start(String... args) {
		String all[] = new String[args.length + 3];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = "--appclassloader";
		all[args.length + 1] = "system";
		all[args.length + 2] = "XBike2_240_320_TS";
		Headless.main(all);
		midlet = (XBike2_240_320_TS) MIDletBridge.getCurrentMIDlet();
		g = Image.createImage(240, 320).getGraphics();
		return midlet;
	}

	// through the sound prompt (Yes) and the opened curtain to the menu
	static void toMenu() {
		until(() -> midlet.intro.Menupage == "intro");
		midlet.intro.keyPressed(42);
		until(() -> midlet.intro.introcnt >= 55);
		midlet.intro.keyPressed(53);
	}

	// the menu item, activated by fire
	static void choose(int item) {
		midlet.intro.Menupage = "menu";
		midlet.intro.mitem = item;
		midlet.intro.keyPressed(53);
	}

	static Object current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	// n frames of the intro, or of the race while it is current
	static void frames(int n) {
		for (int i = 0; i < n; i ++) {
			if (current() == midlet.game)
				midlet.game.paint(g);
			else
				midlet.intro.paint(g);
		}
	}

	// waits up to 20 s for the condition, as the screens move at their own pace
	static void until(java.util.function.BooleanSupplier c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}
		}
	}
}
