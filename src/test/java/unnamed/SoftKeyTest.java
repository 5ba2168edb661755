/*
 * Checks the soft keys. On the home screen the left key sends the start request again and the
 * right key quits the MIDlet, after which the test boots a fresh program. A bare SoftMenu draws
 * its labels and acts only on -32 and -64.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoftKeyTest {

	@BeforeClass
	public static void boot() throws Exception {
		TestHost.boot();
	}

	@Test
	public void homeSoftKeysReloadAndQuit() throws Exception {
		AppScreen home = TestHost.home;
		// Pops any screens left by other tests so the home screen shows.
		AppThread.instance.getScreenStack().popTo(home);
		assertTrue(TestHost.painted().containsAll(java.util.Arrays.asList("Tải lại", "Thoát")));
		int sent = TestHost.requests.size();
		TestHost.press(-6);
		assertEquals(sent + 1, TestHost.requests.size());
		assertNull(home.popup);
		TestHost.press(-7);
		assertNotSame(AppState.instance.midlet, MIDletBridge.getCurrentMIDlet());
		// Clearing canvas lets boot start the program again for later tests, since the quit ended
		// this one.
		TestHost.canvas = null;
		TestHost.boot();
	}

	@Test
	public void menuSendsBoundCommandsAndTakesOnlySoftKeys() {
		SoftMenu menu = new SoftMenu();
		final Vector sent = new Vector();
		menu.addListener(new MenuActionListener() {
			public void onMenuAction(MenuAction action) {
				sent.addElement(action.getSource());
			}
		});
		menu.setLeftCommand(new MenuCommand(5, "A"));
		menu.setLeftCommand(null);
		MenuCommand right = new MenuCommand(6, "B");
		menu.setRightCommand(right);
		TestHost.Recorder recorder = new TestHost.Recorder();
		menu.paint(recorder);
		// The cleared left command is drawn as an empty label.
		assertEquals("[, B]", recorder.strings.toString());
		assertTrue(menu.handleKey(-32));
		assertTrue(menu.handleKey(-64));
		assertFalse(menu.handleKey(-2));
		// handleKey returns true for both soft keys, yet only the bound right command is sent.
		assertEquals(1, sent.size());
		assertSame(right, sent.elementAt(0));
	}
}
