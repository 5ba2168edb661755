package unnamed;

/** A soft-menu choice, sent to the menu's listeners. */
public final class MenuAction {

	private final Object source;

	public MenuAction(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
