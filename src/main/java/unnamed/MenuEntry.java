package unnamed;

/** An item of a menu. */
public class MenuEntry {

	private final String label;

	public MenuEntry(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}
}
