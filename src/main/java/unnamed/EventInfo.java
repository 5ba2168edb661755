package unnamed;

/** A pending event that a server message names. */
public final class EventInfo {

	public final String name;

	EventInfo(String name) {
		this.name = name;
	}
}
