/*
 * A popup with a message under an empty title and two soft-key commands for its owner.
 */
package unnamed;

public final class MessagePopup extends PopupBase {

	public MessagePopup(String text, AppScreen owner, String leftLabel, String leftCmd,
			String rightLabel, String rightCmd) {
		super("", owner, text, leftLabel, leftCmd, rightLabel, rightCmd, null);
	}
}
