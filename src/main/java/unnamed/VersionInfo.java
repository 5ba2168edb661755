package unnamed;

public final class VersionInfo {

	public static final VersionInfo instance = new VersionInfo();
	/** The installed version that the server has accepted, null until then. */
	public String acceptedVersion;

	public void update() {
		acceptedVersion = AppState.instance.midlet.getAppProperty("MIDlet-Version");
	}
}
