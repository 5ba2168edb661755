package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AppState {

	public static AppState instance;
	/** Bytes that HttpFetchThread has received. */
	public int bytesTransferred;
	final MIDlet midlet;
	private String params = "";

	AppState(MIDlet midlet) {
		this.midlet = midlet;
		instance = this;
	}

	/** The device params appended to every request. */
	public void setParams(String params) {
		this.params = params;
	}

	public String getParams() {
		return params;
	}

	public void quit() {
		midlet.notifyDestroyed();
	}
}
