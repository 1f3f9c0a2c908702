import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Job 15: a screen wider than tall shows only the notice to turn back to portrait.
 */
public class LandscapeTest {
	@Test
	public void wideScreenShowsOnlyTheNotice() throws Exception {
		XBike2_240_320_TS m = Phone.start("--resizableDevice", "320", "240");
		assertTrue(m.intro.getWidth() > m.intro.getHeight());
		Image screen = Image.createImage(320, 240);
		m.intro.paint(screen.getGraphics());
		Thread.sleep(1000);
		assertTrue(m.intro.landscape);
		// the loading page never runs, and the top left is the notice's black
		assertEquals("loading", m.intro.Menupage);
		int pixel[] = new int[1];
		screen.getRGB(pixel, 0, 1, 5, 5, 1, 1);
		assertEquals(0, pixel[0] & 0xffffff);
	}
}
