package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Wraps the Graphics that the canvas paints with. */
public class DrawContext {

	private final Graphics g;

	public DrawContext(Graphics g) {
		this.g = g;
	}

	public void setClip(int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	public void setColor(int rgb) {
		g.setColor(rgb);
	}

	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}

	public void drawString(String text, int x, int y, int anchor) {
		g.drawString(text, x, y, anchor);
	}

	/** Draws text from (x, y) down, broken at spaces to fit width; returns the y below it. */
	public int drawText(String text, int x, int y, int width) {
		Font font = AppCanvas.getFont();
		int start = 0;
		while (start < text.length()) {
			int end = text.length();
			while (end > start + 1 && font.substringWidth(text, start, end - start) > width) {
				int space = text.lastIndexOf(' ', end - 1);
				end = space > start ? space : end - 1;
			}
			drawString(text.substring(start, end), x, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
			for (start = end; start < text.length() && text.charAt(start) == ' '; start++) {
			}
		}
		return y;
	}
}
