/*
 * Runs one HTTP request on its own thread and reports each stage to the FetchListener by event
 * number. run calls fetch, which opens the connection, sets the headers, sends the optional UTF-8
 * body and reads the reply in 512-byte chunks. setRequest must be called before start, and the
 * reply bytes are available through getResponse once event 3 is sent. cancel only sets a flag,
 * which the retry loop and the read loop check, so a cancelled fetch ends with event 5.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/** Fetches one URL and reports to its listener with the events that FetchListener names. */
public final class HttpFetchThread extends Thread {

	/** Tries the request once more after an I/O error. */
	public boolean allowRetry;
	private final FetchListener listener;
	private String url;
	private String method;
	private String body;
	private Hashtable headers;
	private byte[] response;
	private volatile boolean cancelled;

	public HttpFetchThread(FetchListener listener) {
		this.listener = listener;
	}

	/** The body, when not null, is sent as UTF-8. */
	public void setRequest(String url, String method, String body, Hashtable headers) {
		this.url = url;
		this.method = method;
		this.body = body;
		this.headers = headers;
	}

	public byte[] getResponse() {
		return response;
	}

	public void cancel() {
		cancelled = true;
	}

	public void run() {
		// When allowRetry is set there are two tries. Any fetch that returns, even one with a
		// non-200 status, ends the loop; only an IOException leads to another try.
		for (int tries = allowRetry ? 2 : 1; tries > 0 && !cancelled; tries--) {
			try {
				fetch();
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when every try threw or the fetch was cancelled before or between tries; a
		// cancel is reported in place of the error.
		listener.onDownloadEvent(cancelled ? 5 : 4, 0, 0);
	}

	private void fetch() throws IOException {
		// Sent on each try, so a retry reports connecting again.
		listener.onDownloadEvent(0, 0, 0);
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			connection.setRequestMethod(method);
			if (headers != null) {
				for (Enumeration keys = headers.keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					connection.setRequestProperty(key, (String) headers.get(key));
				}
			}
			if (body != null) {
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != 200) {
				listener.onDownloadEvent(6, 0, 0);
				return;
			}
			listener.onDownloadEvent(1, 0, 0);
			// getLength gives -1 when the length is unknown, and then the progress events below
			// are skipped.
			int total = (int) connection.getLength();
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			InputStream in = connection.openInputStream();
			byte[] buffer = new byte[512];
			for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
				received.write(buffer, 0, n);
				// Adds to the running total kept in AppState, which counts bytes across every
				// fetch.
				AppState.instance.bytesTransferred += n;
				if (total > 0) {
					listener.onDownloadEvent(2, total, received.size());
				}
			}
			in.close();
			response = received.toByteArray();
			// After a cancel in the middle of the read, the bytes received so far are still kept
			// as the response.
			listener.onDownloadEvent(cancelled ? 5 : 3, total, response.length);
		} finally {
			connection.close();
		}
	}
}
