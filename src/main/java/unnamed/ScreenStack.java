package unnamed;

import java.util.Vector;

/** The screens opened so far; the last one shows. */
public final class ScreenStack {

	private final Vector screens = new Vector();

	public void push(AppScreen screen) {
		screens.addElement(screen);
	}

	public AppScreen getCurrent() {
		return screens.isEmpty() ? null : (AppScreen) screens.lastElement();
	}

	/** Closes the screens above the given one. */
	public void popTo(AppScreen screen) {
		while (screens.size() > 1 && getCurrent() != screen) {
			screens.removeElementAt(screens.size() - 1);
		}
	}
}
