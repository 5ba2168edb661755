package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The start: the canvas, the resources, the home screen and the start request. */
public final class AppMidlet extends MIDlet implements MenuActionListener {

	private static final int START = 3;
	private AppScreen home;

	protected void startApp() {
		if (home != null) {
			return;
		}
		Config.baseUrl = getAppProperty("Base-Url");
		new AppState(this);
		AppCanvas canvas = new AppCanvas();
		AppThread thread = new AppThread(canvas);
		Display.getDisplay(this).setCurrent(canvas);
		Resources.loadResources();
		thread.start();
		home = new AppScreen("Trang chủ");
		home.menu.addListener(this);
		home.menu.setLeftCommand(new MenuCommand(START, "Tải lại"));
		home.menu.setRightCommand(new MenuCommand(1, "Thoát"));
		thread.getScreenStack().push(home);
		start();
	}

	/** Runs the start request through a UrlPopup on the home screen. */
	private void start() {
		home.load(AppState.instance.getParams(), true);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** The home screen's soft keys: the left runs the start request again, the right quits. */
	public void onMenuAction(MenuAction action) {
		if (((MenuCommand) action.getSource()).id == START) {
			start();
		} else {
			home.onCommand("exit", null);
		}
	}
}
