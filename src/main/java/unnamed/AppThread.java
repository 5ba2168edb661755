/*
 * Loops on its own thread. About every 50 ms it advances the progress of the popup on the top
 * screen of the ScreenStack, then asks the canvas to repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/** Ticks the current screen and repaints the canvas. */
public final class AppThread extends Thread {

	public static AppThread instance;
	private static final int TICK = 50;
	private final ScreenStack screens = new ScreenStack();
	private final Canvas canvas;

	AppThread(Canvas canvas) {
		this.canvas = canvas;
		instance = this;
	}

	public ScreenStack getScreenStack() {
		return screens;
	}

	public void run() {
		// The loop ends when a newer AppThread replaces instance or when the sleep is interrupted.
		while (instance == this) {
			AppScreen screen = screens.getCurrent();
			if (screen != null && screen.popup != null) {
				screen.popup.advanceProgress(TICK);
			}
			canvas.repaint();
			try {
				sleep(TICK);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
