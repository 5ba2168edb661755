package unnamed;

import java.util.Vector;

/** A list of MenuEntry items with one selected. */
public final class MenuList {

	private final Vector items = new Vector();
	private int selectedIndex;

	public Vector getItems() {
		return items;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public MenuEntry getSelectedItem() {
		return (MenuEntry) items.elementAt(selectedIndex);
	}

	/** Keeps the selection within the items after they change. */
	public void refresh() {
		if (selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
	}
}
