package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Boots the program once in MicroEmulator's Headless runner, its Base-Url on a test server. */
final class TestHost implements HttpHandler {

	static String reply = "{\"code\":0}";
	static int status = 200;
	static int delay;
	/** Each request's URI and, after a space, its body. */
	static final Vector requests = new Vector();
	static AppCanvas canvas;
	static AppScreen home;

	static synchronized void boot() throws Exception {
		if (canvas != null) {
			return;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new TestHost());
		server.start();
		File jad = File.createTempFile("app", ".jad");
		FileWriter out = new FileWriter(jad);
		out.write(new String(Files.readAllBytes(Paths.get("app.jad")), "UTF-8").replaceAll(
				"Base-Url: .*", "Base-Url: http://127.0.0.1:" + server.getAddress().getPort() + "/start.json?v=1"));
		out.close();
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad.getPath(), "unnamed.AppMidlet" });
		while (AppThread.instance == null || AppThread.instance.getScreenStack().getCurrent() == null) {
			Thread.sleep(20);
		}
		settle();
		home = current();
		canvas = (AppCanvas) Display.getDisplay(AppState.instance.midlet).getCurrent();
	}

	public void handle(HttpExchange exchange) throws IOException {
		Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		requests.addElement(exchange.getRequestURI() + (sent.hasNext() ? " " + sent.next() : ""));
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Waits for every download to end. */
	static void settle() throws InterruptedException {
		Thread[] threads = new Thread[Thread.activeCount() + 8];
		for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
			if (threads[i] instanceof HttpFetchThread) {
				threads[i].join(5000);
			}
		}
	}

	/** Presses a MicroEmulator key on the canvas and waits for what it started. */
	static void press(int keyCode) throws InterruptedException {
		canvas.keyPressed(keyCode);
		settle();
	}

	static AppScreen current() {
		return AppThread.instance.getScreenStack().getCurrent();
	}

	/** The strings that painting the current screen draws. */
	static Vector painted() {
		Recorder recorder = new Recorder();
		current().paint(recorder);
		return recorder.strings;
	}

	/** Keeps what is drawn: the strings and the first clip's width. */
	static final class Recorder extends Graphics {
		final Vector strings = new Vector();
		int clipWidth = -1;

		public void drawString(String text, int x, int y, int anchor) {
			strings.addElement(text);
		}

		public void setClip(int x, int y, int width, int height) {
			if (clipWidth < 0) {
				clipWidth = width;
			}
		}
	}

	/** A screen that keeps the commands it gets; "exit" goes no further. */
	static final class Owner extends AppScreen {
		final Vector commands = new Vector();

		Owner() {
			super("");
			AppThread.instance.getScreenStack().push(this);
		}

		public void onCommand(String command, Object[] args) {
			commands.addElement(command);
			if (!command.equals("exit")) {
				super.onCommand(command, args);
			}
		}
	}
}
