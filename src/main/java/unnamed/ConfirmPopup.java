/*
 * A popup with a title and two commands but no message, plus a lookup that turns a server
 * message's event name into an EventInfo.
 */
package unnamed;

public final class ConfirmPopup extends PopupBase {

	public ConfirmPopup(String title, AppScreen owner, String leftLabel, String leftCmd,
			String rightLabel, String rightCmd) {
		super(title, owner, "", leftLabel, leftCmd, rightLabel, rightCmd, null);
	}

	/** The pending event that the message names, or null. */
	public static EventInfo getEvent(ResponseMessage message, AppScreen owner) {
		// An empty event name counts as no event.
		if (message == null || message.event.length() == 0) {
			return null;
		}
		return new EventInfo(message.event);
	}
}
