package unnamed;

public final class ResponseMessage {

	public final String text;
	/** The name of a pending event, or "" for none. */
	public final String event;

	ResponseMessage(DataNode node) {
		text = node.getString("text");
		event = node.getString("event");
	}
}
