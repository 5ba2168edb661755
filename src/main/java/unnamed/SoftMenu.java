/*
 * Draws the two soft keys for a screen and handles their presses in two modes. Outside list mode,
 * the left and right keys fire the bound MenuCommand objects. In list mode, the keys drive the
 * active MenuList of AppCanvas: they move its selection with wrap-around or hand the selected
 * MenuEntry on. Both paths end in dispatch, which wraps the object in a MenuAction and passes it
 * to the registered listeners in the order they were added. confirmMode decides which soft key
 * closes the list and which only leaves list mode.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SoftMenu {

	private String leftLabel = "";
	private String rightLabel = "";
	private MenuCommand leftCommand;
	private MenuCommand rightCommand;
	private boolean listMode = false;
	private boolean confirmMode;
	private Vector listeners = new Vector();
	private String selectLabel = TextDB.getText("COMMON_SELECT");
	private String cancelLabel = TextDB.getText("COMMON_CANCEL");

	public final void paint(Graphics g) {
		// In list mode the labels come from TextDB while confirming, and are fixed strings
		// otherwise.
		if (listMode) {
			if (confirmMode) {
				AppCanvas.drawSoftKeys(g, selectLabel, cancelLabel);
				AppCanvas.getActiveMenu().refresh();
				AppCanvas.getActiveMenu().getItems().size();
			} else {
				AppCanvas.drawSoftKeys(g, "Hủy", "Chọn");
			}
		} else {
			AppCanvas.drawSoftKeys(g, leftLabel, rightLabel);
		}
	}

	public final boolean handleKey(int keyCode) {

		if (!listMode) {
			// Keys -32 and -64 are consumed even when no command is bound, so the caller gets true
			// and does not handle them again. Any other key returns false.
			if (keyCode == -32) {
				if (leftCommand != null) {
					dispatch(leftCommand);
				}
				return true;
			} else if (keyCode == -64) {
				if (rightCommand != null) {
					dispatch(rightCommand);
				}
				return true;
			} else {
				return false;
			}
		}

		MenuList menu;
		switch (keyCode) {
		// In list mode the two soft keys swap roles with confirmMode. When it is off, -64 closes
		// the list with the current selection and -32 only leaves list mode. When it is on, the
		// roles are reversed.
		case -64:
			if (!confirmMode) {
				close();
			} else {
				listMode = false;
			}
			return true;
		case -32:
			if (confirmMode) {
				close();
			} else {
				listMode = false;
			}
			return true;
		case -16:
			close();
			return true;
		case -8:
			getSelected();
			return true;
		case -4:
			getSelected();
			return true;
		// Moves down, wrapping from the last item to the first: with 3 items, index 2 becomes 0.
		case -2:
			getSelected();
			menu = AppCanvas.getActiveMenu();
			if (menu.getSelectedIndex() < (menu.getItems().size() - 1)) {
				menu.setSelectedIndex(menu.getSelectedIndex() + 1);
			} else {
				menu.setSelectedIndex(0);
			}
			return true;
		// Moves up, wrapping from the first item to the last: with 3 items, index 0 becomes 2.
		case -1:
			getSelected();
			menu = AppCanvas.getActiveMenu();
			if (menu.getSelectedIndex() > 0) {
				menu.setSelectedIndex(menu.getSelectedIndex() - 1);
			} else {
				menu.setSelectedIndex(menu.getItems().size() - 1);
			}
			return true;
		}
		return false;
	}

	/**
	 * Sends the currently selected entry to the listeners, then returns the soft keys to command
	 * mode.
	 */
	private void close() {
		MenuEntry item = getSelected();
		MenuList menu = AppCanvas.getActiveMenu();
		if (confirmMode) {
			menu.getSelectedItem();
		} else {
			menu.getSelectedItem();
		}

		dispatch(item);

		listMode = false;
	}

	private void dispatch(Object item) {
		MenuAction event = new MenuAction(item);
		if (event.getSource() instanceof MenuEntry) {
			if (0 == -99) {
				AppScreen screen = AppThread.instance.getScreenStack().getCurrent();
				screen.showPopup(AppCanvas.createPopup("Bạn đã sử dụng "
								+ AppState.instance.bytesTransferred / 1024 / 2 +
                            "Kb. Bạn có chắc chắn muốn thoát không?",
						screen, "Có", "exit", "Không",
						"close", 1));
				return;
			} else if (0 == -999) {
				AppState.instance.quit();
				return;
			}
		}
		// A listener added twice is notified twice, because the Vector keeps duplicates.
		for (int i = 0; i < listeners.size(); i++) {
			((MenuActionListener) listeners.elementAt(i)).onMenuAction(event);
		}
	}

	private MenuEntry getSelected() {
		MenuList menu = AppCanvas.getActiveMenu();
		return menu.getSelectedItem();
	}

	public final void addListener(MenuActionListener listener) {
		listeners.addElement(listener);
	}

	public final void setLeftCommand(MenuCommand cmd) {
		leftCommand = cmd;
		// A null command clears the label, so paint shows an empty key and handleKey consumes the
		// press without acting.
		if (cmd == null) {
			leftLabel = "";
		}
		if (leftCommand != null) {
			leftLabel = cmd.getLabel();
		}
	}

	public final void setRightCommand(MenuCommand cmd) {
		rightCommand = cmd;
		if (cmd == null) {
			rightLabel = "";
		}
		if (rightCommand != null) {
			rightLabel = cmd.getLabel();
		}
	}

}
