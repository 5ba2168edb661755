package unnamed;

/** A command on a soft key. Id 2 is back. */
public final class MenuCommand extends MenuEntry {

	public final int id;

	public MenuCommand(int id, String label) {
		super(label);
		this.id = id;
	}
}
