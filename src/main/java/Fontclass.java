import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu text in a system font, so text shows without any font art. It is white, since the pages
 * draw it over the dark curtain and backgrounds.
 */
class Fontclass {
	static Font MenuFont;
	
	static void initFontclass() {
		MenuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
	
	/**
	 * Centred on x, as the titles are placed at w/2. Every caller passes 0 for shift, which is kept
	 * for their signature.
	 */
	static void drawMenuString(Graphics g, String text, int x, int y, int anchor, int shift, Font font) {
		drawMenuStringLeft(g, text, x - font.stringWidth(text) / 2, y, anchor, shift, font);
	}
	
	/**
	 * Starts at x, for the label and value columns.
	 */
	static void drawMenuStringLeft(Graphics g, String text, int x, int y, int anchor, int shift, Font font) {
		g.setFont(font);
		g.setColor(255, 255, 255);
		g.drawString(text, x + shift, y, anchor);
	}
}
