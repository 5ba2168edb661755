package unnamed;

/** Shows a pending event and a message; the left soft key sends the message as a request. */
public final class LoginScreen extends AppScreen {

	private static final int SEND = 3;

	public LoginScreen() {
		super("");
		menu.setLeftCommand(new MenuCommand(SEND, TextDB.getText("COMMON_SELECT")));
	}

	public void setMessage(String message) {
		text = message;
	}

	public void setEvent(EventInfo event) {
		title = event.name;
	}

	public void onMenuAction(MenuAction action) {
		if (((MenuCommand) action.getSource()).id == SEND) {
			load(text, false);
		} else {
			super.onMenuAction(action);
		}
	}
}
