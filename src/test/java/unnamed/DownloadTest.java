/*
 * Drives UrlPopup downloads against the TestHost HTTP server and checks what each kind of reply
 * leads to: the commands the owner gets, the popup message, the screen pushed, the progress bar
 * width and the request sent. Each test sets TestHost.reply, status or delay before loading, then
 * settles by joining the fetch threads so assertions run after the download ends. All tests share
 * one booted program and its static state, so status, delay and baseUrl are put back after use.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class DownloadTest {

	private static final String FIXED_ERROR = "Có lỗi xảy ra khi nhận dữ liệu, vui lòng thử lại sau!";

	@BeforeClass
	public static void boot() throws Exception {
		TestHost.boot();
	}

	/** A new screen loads the reply through a UrlPopup, as the home screen does. */
	private static TestHost.Owner load(String reply) throws InterruptedException {
		// The reply must be set before the popup starts its fetch; settle then waits for that
		// fetch to end.
		TestHost.reply = reply;
		TestHost.Owner owner = new TestHost.Owner();
		owner.load("&t=1", true);
		TestHost.settle();
		return owner;
	}

	@Test
	public void codeZeroCompletesAndUpdatesVersion() throws Exception {
		VersionInfo.instance.acceptedVersion = null;
		int received = AppState.instance.bytesTransferred;
		TestHost.Owner owner = load("{\"code\":0}");
		// The request is Config.baseUrl, whose path and query are /start.json?v=1, with the given
		// string appended.
		assertEquals("/start.json?v=1&t=1", TestHost.requests.lastElement());
		assertEquals("[download_completed]", owner.commands.toString());
		assertNull(owner.popup);
		assertEquals("1.0.0", VersionInfo.instance.acceptedVersion);
		// The reply {"code":0} is 10 bytes, and all of them are counted into the shared total.
		assertEquals(received + 10, AppState.instance.bytesTransferred);
	}

	@Test
	public void reusedPopupPostsItsBodyAndKeepsItsDrawingAndParsingArguments() throws Exception {
		TestHost.Owner owner = new TestHost.Owner();
		UrlPopup popup = new UrlPopup("", owner);
		owner.showPopup(popup);
		popup.showError("", 2);
		// With parsing turned off, a reply that would otherwise open a ConfirmPopup only yields
		// download_completed.
		popup.enableResponseParsing(false);
		TestHost.reply = "{\"code\":1,\"status\":\"1\",\"message\":{\"text\":\"x\"}}";
		popup.load("&p=1", "POST", "a=1", false, true, null, false);
		TestHost.settle();
		// The server records the body after a space, so this shows the POST body "a=1" arrived.
		assertEquals("/start.json?v=1&p=1 a=1", TestHost.requests.lastElement());
		assertEquals("[download_completed]", owner.commands.toString());
		TestHost.Recorder recorder = new TestHost.Recorder();
		popup.paint(recorder);
		// A clip was set while painting, so the popup still draws its bar after the error state it
		// started with.
		assertTrue(recorder.clipWidth >= 0);
	}

	@Test
	public void barFollowsProgressAndNeverShrinks() {
		UrlPopup popup = new UrlPopup("", new TestHost.Owner());
		// 512 of 2048 bytes is 25 percent, so the first clip is 25 percent of the screen width.
		popup.onDownloadEvent(2, 2048, 512);
		TestHost.Recorder recorder = new TestHost.Recorder();
		popup.paint(recorder);
		assertEquals(AppCanvas.screenWidth * 25 / 100, recorder.clipWidth);
		// Seven ticks of 50 ms move the bar on to 26 percent, and the later, smaller count of 256
		// bytes does not pull it back.
		for (int i = 0; i < 7; i++) {
			popup.advanceProgress(50);
		}
		popup.onDownloadEvent(2, 2048, 256);
		recorder = new TestHost.Recorder();
		popup.paint(recorder);
		assertEquals(AppCanvas.screenWidth * 26 / 100, recorder.clipWidth);
	}

	@Test
	public void rightKeyCancelsAndLaterEventsAreDropped() throws Exception {
		// A 300 ms server delay keeps the fetch running while the right soft key is pressed.
		TestHost.delay = 300;
		TestHost.Owner owner = new TestHost.Owner();
		owner.load("", false);
		// The canvas turns -7 into -64, the popup's right key, which cancels; events the fetch
		// sends after that must not reach the owner, so only download_canceled is recorded.
		TestHost.press(-7);
		TestHost.delay = 0;
		assertEquals("[download_canceled]", owner.commands.toString());
		assertNull(owner.popup);
	}

	@Test
	public void failedRequestsShowNetworkErrorThenRightKeySendsPopupCommand() throws Exception {
		// A 500 status gives event 6, which shows the NETWORK_ERROR text.
		TestHost.status = 500;
		TestHost.Owner owner = load("");
		TestHost.status = 200;
		assertEquals(TextDB.getText("NETWORK_ERROR"), owner.popup.message);
		String baseUrl = Config.baseUrl;
		// Binding and then closing a socket leaves a port with nothing listening, so the
		// connection fails with an I/O error.
		ServerSocket closed = new ServerSocket(0);
		Config.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		closed.close();
		owner = load("");
		Config.baseUrl = baseUrl;
		assertEquals(TextDB.getText("NETWORK_ERROR"), owner.popup.message);
		TestHost.press(-7);
		// The failure sends download_error first; the right key then sends download_canceled and
		// removes the popup.
		assertEquals("[download_error, download_canceled]", owner.commands.toString());
		assertNull(owner.popup);
	}

	@Test
	public void badRepliesShowServerTextOrFixedTextAndSendDataError() throws Exception {
		// A reply that is not JSON, or code -3 without a non-empty message text, shows the fixed
		// error text; a non-empty text is shown as it stands.
		TestHost.Owner owner = load("<html>");
		assertEquals(FIXED_ERROR, owner.popup.message);
		assertEquals("[data_error]", owner.commands.toString());
		assertEquals("Hết hạn", load("{\"code\":-3,\"message\":{\"text\":\"Hết hạn\"}}").popup.message);
		assertEquals(FIXED_ERROR, load("{\"code\":-3,\"message\":{\"text\":\"\"}}").popup.message);
		assertEquals(FIXED_ERROR, load("{\"code\":-3}").popup.message);
	}

	@Test
	public void statusOneConfirmsOrOpensLoginForPendingEvent() throws Exception {
		// Status 1 without an event shows a ConfirmPopup. With an event it pushes a LoginScreen
		// titled by the event, whose text is the event name followed by the device params.
		TestHost.Owner owner = load("{\"code\":1,\"status\":\"1\",\"message\":{\"text\":\"Tham gia?\"}}");
		assertTrue(owner.popup instanceof ConfirmPopup);
		assertEquals("Tham gia?", owner.popup.message);
		owner = load("{\"code\":1,\"status\":\"1\",\"message\":{\"text\":\"\",\"event\":\"ev1\"}}");
		assertNull(owner.popup);
		LoginScreen login = (LoginScreen) TestHost.current();
		assertEquals("ev1", login.title);
		assertEquals("ev1" + AppState.instance.getParams(), login.text);
		// The right key is the LoginScreen's back command, which pops back to the owner.
		TestHost.press(-7);
		assertSame(owner, TestHost.current());
	}

	@Test
	public void statusTwoStoresUpdateUrlAndPrompts() throws Exception {
		final Vector messages = new Vector();
		// The left key's platformRequest of the update URL is observed through MicroEmulator's
		// Message listeners.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
		// The first string of data.item becomes Config.updateUrl.
		String reply = "{\"code\":1,\"status\":\"21\",\"message\":{\"text\":\"Có bản mới\"},\"data\":{\"item\":[\"http://u/app.jad\"]}}";
		load(reply);
		assertEquals("http://u/app.jad", Config.updateUrl);
		assertTrue(TestHost.painted().contains("Đóng"));
		TestHost.press(-6);
		for (int i = 0; i < 100 && messages.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(messages.toString().contains("http://u/app.jad"));
		// Status 22 in place of 21 makes the right key send exit, which Owner records without
		// quitting.
		TestHost.Owner owner = load(reply.replace("21", "22"));
		TestHost.press(-7);
		assertEquals("[exit]", owner.commands.toString());
	}

	@Test
	public void statusThreeOffersRegistrationOrTriesIt() throws Exception {
		// Code 301 offers registration, and the left key sends reg. Code 302 sends tryreg at once,
		// and the pushed screen shows the message text.
		TestHost.Owner owner = load("{\"code\":301,\"status\":\"3\",\"message\":{\"text\":\"Đăng ký?\"}}");
		TestHost.press(-6);
		assertEquals("[reg]", owner.commands.toString());
		assertTrue(TestHost.current() instanceof LoginScreen);
		owner = load("{\"code\":302,\"status\":\"3\",\"message\":{\"text\":\"Thử lại\"}}");
		assertEquals("[tryreg]", owner.commands.toString());
		assertEquals("Thử lại", TestHost.current().text);
	}

	@Test
	public void statusFiveCode52PushesLatestEvent() throws Exception {
		// Status 5 with code 52 pushes a LatestEventScreen that shows the message text.
		load("{\"code\":52,\"status\":\"5\",\"message\":{\"text\":\"Sự kiện mới\"}}");
		assertTrue(TestHost.current() instanceof LatestEventScreen);
		assertEquals("Sự kiện mới", TestHost.current().text);
	}

	@Test
	public void loginScreenTriesRegistrationAgainOnAnyPositiveCode() throws Exception {
		TestHost.Owner owner = new TestHost.Owner();
		owner.onCommand("reg", null);
		AppScreen login = TestHost.current();
		// The left key on the LoginScreen sends its text as a request; the reply with code 7
		// pushes another screen over it, and the right key comes back.
		TestHost.reply = "{\"code\":7,\"status\":\"5\"}";
		TestHost.press(-6);
		assertNotSame(login, TestHost.current());
		TestHost.press(-7);
		assertSame(login, TestHost.current());
	}
}
