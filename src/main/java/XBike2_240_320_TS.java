import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: holds the screens and game objects that every other class reaches through its
 * midlet field.
 */
public class XBike2_240_320_TS extends MIDlet {
	Display display;
	Intro intro;
	Game game;
	Image logo;
	GetGlobal getglobal;
	Globalsc submitglobal;
	Opponent op1, op2, op3;
	Direction dir1, dir2, dir3, dir4;

	public void startApp() {
		// startApp runs again after every pause, and the game is built only on the first call.
		if (display != null)
			return;
		
		display = Display.getDisplay(this);
		try {
			logo = Image.createImage("/logo.png");
		} catch(Exception e) {}
		// Unlocked levels and races are read before the level pages test them.
		RMS.getLevel();
		
		intro = new Intro(this);
		game = new Game(this);
		// The layout uses the whole 240x320 screen.
		intro.setFullScreenMode(true);
		game.setFullScreenMode(true);
		
		new GT(this).start();
		display.setCurrent(intro);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		try {
			intro.intros.stop();
		} catch(Exception e) {}
	}
}
