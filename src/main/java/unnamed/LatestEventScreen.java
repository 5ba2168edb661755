package unnamed;

/** Shows a reply's message, with the back command. */
public final class LatestEventScreen extends AppScreen {

	public LatestEventScreen() {
		super("");
		setParent(AppThread.instance.getScreenStack().getCurrent());
		setBackCommand(new MenuCommand(2, "Trở lại"));
	}

	public void setResponse(Response response) {
		if (response.message != null) {
			text = response.message.text;
		}
	}
}
