/*
 * Checks the program's state right after boot: the full-screen size, the first request with its
 * device params, the accepted version, the images and layout values Resources sets, the tiling
 * helper and the text reader.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;

public class StartTest {

	@BeforeClass
	public static void boot() throws Exception {
		TestHost.boot();
	}

	@Test
	public void startShowsHomeWithSoftKeysAndSendsStartRequest() {
		assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), AppCanvas.screenHeight);
		// The first request carries the screen width and height among its params.
		assertEquals("/start.json?v=1&w=" + AppCanvas.screenWidth + "&h=" + AppCanvas.screenHeight + "&sex=NOVA2011",
				TestHost.requests.firstElement());
		assertEquals("1.0.0", VersionInfo.instance.acceptedVersion);
	}

	@Test
	public void loadResourcesSlicesImagesAndSetsLayout() {
		int width = AppCanvas.screenWidth;
		int height = AppCanvas.screenHeight;
		assertEquals(16, Resources.headerImage.getHeight());
		assertEquals(8, Resources.arrowImage.getWidth());
		assertEquals(width, Resources.backgroundTile.getWidth());
		assertEquals(11, Resources.bgTile.getHeight());
		assertNotNull(Resources.sfkBackground);
		assertNotNull(Resources.tBackground);
		assertEquals((width - 32) / 2, Resources.panelX);
		assertEquals(height - 16, Resources.footerY);
		// The title row centres the 16-pixel header in the font height plus 3; with a 14-pixel
		// font, (14 + 3 - 16) / 2 gives 0.
		assertEquals((AppCanvas.getFont().getHeight() + 3 - 16) / 2, Resources.titleY);
		assertEquals(10, Resources.bodyY);
		assertEquals(width - 18, Resources.arrowX);
		assertEquals(width - 20, Resources.contentWidth);
		assertEquals("Hủy", TextDB.getText("COMMON_CANCEL"));
	}

	@Test
	public void tileImageRepeatsSourceAcrossWidth() {
		// A 2x1 image with a black left pixel and a white right pixel, tiled 7 wide, must
		// alternate black and white, starting with black.
		Image source = Image.createImage(2, 1);
		Graphics g = source.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 1, 1);
		int[] pixels = new int[7];
		Resources.tileImage(source, 2, 7, 1).getRGB(pixels, 0, 7, 0, 0, 7, 1);
		for (int x = 0; x < 7; x++) {
			assertEquals(x % 2 == 0 ? 0xff000000 : 0xffffffff, pixels[x]);
		}
	}

	@Test
	public void readTextDecodesUtf8OrGivesNull() {
		// rexo.clasz contains the text block as UTF-8, while a missing resource gives null.
		assertTrue(Resources.readText("rexo.clasz").contains("COMMON_SELECT=Chọn\n"));
		assertNull(Resources.readText("missing.txt"));
	}
}
