package unnamed;

/** Events: 0 connecting, 1 connected, 2 progress, 3 finished, 4 I/O error, 5 cancelled, 6 HTTP status other than 200. */
public interface FetchListener {
	void onDownloadEvent(int event, int total, int received);
}
