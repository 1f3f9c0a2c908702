/**
 * Redraws the intro or game screen, whichever is showing, about every 50 ms in an endless loop
 * that ignores exceptions.
 */
class GT extends Thread {
	XBike2_240_320_TS midlet;
	
	GT(XBike2_240_320_TS parent) {
		midlet = parent;
	}
	
	public void run() {
		while(true) {
			try {
				if (midlet.display.getCurrent() == midlet.intro)
					midlet.intro.repaint();
				else if (midlet.display.getCurrent() == midlet.game)
					midlet.game.repaint();
				
				Thread.sleep(50);
			} catch(Exception e){}
		}
	}
}
