package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The full-screen canvas: paints the current screen and hands it the keys. */
public final class AppCanvas extends Canvas {

	public static int screenWidth;
	public static int screenHeight;
	private static final MenuList activeMenu = new MenuList();

	AppCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	public static Font getFont() {
		return Font.getDefaultFont();
	}

	public static MenuList getActiveMenu() {
		return activeMenu;
	}

	/** The soft-key bar at the bottom: the left label at the left, the right one at the right. */
	public static void drawSoftKeys(Graphics g, String left, String right) {
		g.drawImage(Resources.sfkBackground, 0, screenHeight - Resources.footerHeight, 0);
		g.setColor(0xffffff);
		if (left != null) {
			g.drawString(left, 2, Resources.footerY, Graphics.LEFT | Graphics.TOP);
		}
		if (right != null) {
			g.drawString(right, screenWidth - 2, Resources.footerY, Graphics.RIGHT | Graphics.TOP);
		}
	}

	/** Draws text from (x, y) down, broken at spaces to fit width; returns the y below it. */
	public static int drawText(Graphics g, String text, int x, int y, int width) {
		Font font = getFont();
		int start = 0;
		while (start < text.length()) {
			int end = text.length();
			while (end > start + 1 && font.substringWidth(text, start, end - start) > width) {
				int space = text.lastIndexOf(' ', end - 1);
				end = space > start ? space : end - 1;
			}
			g.drawString(text.substring(start, end), x, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
			for (start = end; start < text.length() && text.charAt(start) == ' '; start++) {
			}
		}
		return y;
	}

	public static MessagePopup createPopup(String text, AppScreen owner, String leftLabel,
			String leftCmd, String rightLabel, String rightCmd, int unused) {
		return createMessagePopup(text, owner, leftLabel, leftCmd, rightLabel, rightCmd, unused);
	}

	public static MessagePopup createMessagePopup(String text, AppScreen owner, String leftLabel,
			String leftCmd, String rightLabel, String rightCmd, int unused) {
		return new MessagePopup(text, owner, leftLabel, leftCmd, rightLabel, rightCmd);
	}

	public static ConfirmPopup createConfirmPopup(String title, AppScreen owner, String leftLabel,
			String leftCmd, String rightLabel, String rightCmd) {
		return new ConfirmPopup(title, owner, leftLabel, leftCmd, rightLabel, rightCmd);
	}

	protected void paint(Graphics g) {
		AppScreen screen = AppThread.instance.getScreenStack().getCurrent();
		if (screen != null) {
			screen.paint(g);
		}
	}

	/** Hands the screen -32/-64 for the soft keys and -1, -2, -4, -8, -16 for up, down, left, right, fire. */
	protected void keyPressed(int keyCode) {
		int code = 0;
		if (keyCode == -6) {
			code = -32;
		} else if (keyCode == -7) {
			code = -64;
		} else {
			switch (getGameAction(keyCode)) {
			case UP:
				code = -1;
				break;
			case DOWN:
				code = -2;
				break;
			case LEFT:
				code = -4;
				break;
			case RIGHT:
				code = -8;
				break;
			case FIRE:
				code = -16;
			}
		}
		AppScreen screen = AppThread.instance.getScreenStack().getCurrent();
		if (code != 0 && screen != null) {
			screen.onKeyPressed(code);
			repaint();
		}
	}
}
