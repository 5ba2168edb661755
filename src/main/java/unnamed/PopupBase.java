/*
 * Paints a panel over the lower two thirds of the screen, with the title, the message wrapped
 * below it and the soft-key labels. Keys -32 and -64 become string commands passed to the owner's
 * onCommand. Subclasses change the message through showError or setMessage and get timer ticks
 * through advanceProgress, which does nothing here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A box over its owner screen with a title, a message and two soft-key commands. */
public class PopupBase {

	protected final AppScreen owner;
	/** The right soft key's command. */
	protected String commandId;
	protected boolean shown;
	private final String title;
	String message;
	private final String leftLabel;
	private final String leftCmd;
	private final String rightLabel;

	public PopupBase(String title, AppScreen owner, String message, String leftLabel,
			String leftCmd, String rightLabel, String rightCmd, Object unused) {
		this.title = title;
		this.owner = owner;
		this.message = message;
		this.leftLabel = leftLabel;
		this.leftCmd = leftCmd;
		this.rightLabel = rightLabel;
		this.commandId = rightCmd;
	}

	public void paint(Graphics g) {
		paintBackground(g);
		paintBody(g);
		AppCanvas.drawSoftKeys(g, leftLabel, rightLabel);
	}

	protected final void paintBackground(Graphics g) {
		int top = AppCanvas.screenHeight / 3;
		g.setColor(0xeeeeee);
		g.fillRect(0, top, AppCanvas.screenWidth, AppCanvas.screenHeight - top);
		g.drawImage(Resources.bgTile, 0, top, 0);
	}

	protected final void paintBody(Graphics g) {
		int x = Resources.bodyPadding.left;
		// Text starts one spacing below the panel's top edge at a third of the screen height.
		int y = AppCanvas.screenHeight / 3 + Resources.spacing;
		g.setColor(0);
		y = AppCanvas.drawText(g, title, x, y, Resources.contentWidth);
		// The message starts at the y that drawing the title returned, so a title that wraps
		// pushes the message down.
		AppCanvas.drawText(g, message, x, y, Resources.contentWidth);
	}

	/** -32 and -64 send the left and the right command to the owner. */
	public void onKeyPressed(int keyCode) {
		if (keyCode == -32 && leftCmd != null) {
			owner.onCommand(leftCmd, null);
		} else if (keyCode == -64 && commandId != null) {
			owner.onCommand(commandId, null);
		}
	}

	/**
	 * AppThread calls this every 50 ms while the popup shows.
	 */
	public void advanceProgress(int dt) {
	}

	public void showError(String text, int cmdLeft) {
		message = text;
	}

	public void setMessage(ResponseMessage message) {
		this.message = message.text;
	}
}
