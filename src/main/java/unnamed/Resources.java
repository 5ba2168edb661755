/*
 * Holds the UI's shared layout values and images as static fields, most of them filled by
 * loadResources. That method reads a packed resource into one buffer and cuts images and a text
 * block out of it by the byte ranges in ResourceIndex.offsets. It then loads further PNG
 * resources, builds tiled strips, and derives positions from the AppCanvas screen size and font,
 * so those must already be set when it runs. The text block is handed to TextDB, so TextDB lookups
 * depend on this load having run. readText separately returns a whole resource decoded as UTF-8.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Contains UI resources: images and window layout coordinates.
 */
public final class Resources {

    // Common paddings and margins, etc...
    public static final Margins bodyPadding = new Margins(6, 4, 8, 4);
    public static final Margins smallPadding = new Margins(3, 3, 3, 3);
    public static int spacing = 20;

    public static Margins textPadding = new Margins(1, 5, 1, 5);
    private static Margins listPadding = new Margins(0, 5, 0, 5);
    public static Margins itemPadding = new Margins(3, 5, 3, 5);
    public static Margins cursorPadding = new Margins(3, 7, 3, 5);

    /** spacing used between the items. Now it is set to 4(pixels). */
    public static int lineSpacing = 4;
    public static int rowHeight = 20;
    /** separator string, it is " " by default. */
    public static String separator = " ";

    public static int itemHeight = 20;
    /**
     * Computed at class initialisation, so AppCanvas.screenWidth must already be set. The Margins
     * constructor fills bottom and top from its second and fourth arguments, so the sum is 5+5+5+5
     * and the width is the screen width minus 20.
     */
    public static int contentWidth = AppCanvas.screenWidth
            - (textPadding.bottom + textPadding.top + itemPadding.top + itemPadding.bottom);

    public static int titleY = 0;
    public static int bodyY = 0;
    public static int arrowX = 0;

    public static int footerHeight = rowHeight;
    /**
     * Two rows with the defaults above: 20 + 20 = 40.
     */
    public static int contentHeight = rowHeight + footerHeight;
    public static Image backgroundTile;

    public static int menuHeight = 0;

    public static Image arrowImage;

    public static Image headerImage;

    public static int panelX;

	public static int panelY;

    public static int footerY;
    public static Image headerImageAlt;
    public static Image arrowImageAlt;

    public static int buttonHeight = 66;

    public static Image sfkBackground;
    public static Image bgTile;
    public static Image tBackground;

    private static Image fullBackground;

    /** Loads the images and layout values used by the UI. */
    public static void loadResources() {
        try {
            int byteRead = 0;
            // The buffer is fixed at 6171 bytes. The loop keeps reading because read may return
            // fewer bytes than asked for, and it stops early at end of stream, leaving any
            // remaining bytes zero.
            int byteLeft = 6171;
            byte[] buffer = new byte[byteLeft];
            InputStream is = "".getClass().getResourceAsStream("/rexo.clasz");
            while (byteRead < byteLeft) {
                int readBytesThisTime = is.read(buffer, byteRead, byteLeft
                        - byteRead);
                if (readBytesThisTime != -1) {
                    byteRead += readBytesThisTime; // Increase number of bytes
                    // read
                } else {
                    break;
                }
            }
            is.close();

            // Each slice covers offsets[pos] up to offsets[pos+1], so entries 1 and 2 hold the
            // header and arrow images, and entry 0 below holds the full background.
            Resources.headerImage = sliceImage(1, buffer);
            Resources.arrowImage = sliceImage(2, buffer);

			Image loadBackground = Image
					.createImage("/loadbg.png");
            Resources.fullBackground = sliceImage(0, buffer);
            fullBackground.getWidth();
            fullBackground.getHeight();

			sfkBackground = Image.createImage("/sfkbg.png");

			Resources.tBackground = Image.createImage("/tbg.png");

			// A strip as wide as the screen and 11 pixels high, built from copies of the source
			// placed every 10 pixels.
			Resources.bgTile = tileImage(
					Image.createImage("/bgr.png"), 10,
					AppCanvas.screenWidth, 11);

			// Centres a 32-pixel-wide panel: a 240-pixel screen gives 104. panelY starts at 0, so
			// after one load it becomes 104 + 14 + 4 = 122.
			Resources.panelX =
					(AppCanvas.screenWidth - 32)
                            / 2;

            Resources.panelY += Resources.panelX
					+ 14 + 4;

            // With footerHeight 20 this is screenHeight - (8 / 2) - 12, that is 16 pixels above
            // the bottom edge.
            Resources.footerY = AppCanvas.screenHeight
                    - (footerHeight
                            - 12)
                            / 2
                    - 12;

			Resources.backgroundTile =
					tileImage(loadBackground, 23,
							AppCanvas.screenWidth, 22);

			headerImageAlt = headerImage;
			arrowImageAlt = arrowImage;

			AppState.instance
					.setParams("&w="
                                    + AppCanvas.screenWidth + "&h="
							+ AppCanvas.screenHeight
                                    + "&sex="
                                    + "NOVA2011");

            // Centres the header image against one font line plus itemPadding.right, which is 3.
            Resources.titleY = (AppCanvas.getFont().getHeight() + itemPadding.right - headerImage
                    .getHeight()) / 2;
            // With the paddings above this is 5 + 5 = 10, and arrowX is the screen width minus 10
            // minus the arrow's width.
            Resources.bodyY = itemPadding.top + listPadding.top;
            Resources.arrowX = AppCanvas.screenWidth - itemPadding.bottom
                    - listPadding.bottom - arrowImage.getWidth();
            // Entries 4 to 5 of the offset table mark the text block, which is copied out and
            // given to TextDB.
            int textStart = ResourceIndex.offsets[4];
            int textEnd = ResourceIndex.offsets[5];
            byte[] textData = new byte[textEnd - textStart];
            System.arraycopy(buffer, textStart, textData, 0, textData.length);
            TextDB.load(textData);
        } catch (Exception e) {
            // Any failure stops the remaining steps, so fields assigned later keep their defaults:
            // null images and zero positions.
            e.printStackTrace();
        }
    }

    /** Create tile image from image resource */
    public static Image tileImage(Image sourceImg, int tileWidth,
            int tiledImgWidth, int tiledImgHeight) {
        Image tiledBkg;
        tiledBkg = Image.createImage(tiledImgWidth, tiledImgHeight);
        Graphics g = tiledBkg.getGraphics();
        // Draws the source at each tileWidth step along the top edge. A width of 240 with tiles of
        // 10 gives 24 copies. The last copy is cut off at the image edge, and only the source's
        // own height is drawn over.
        for (int x = 0; x < tiledImgWidth; x += tileWidth) {
            g.drawImage(sourceImg, x, 0, 0);
        }
        return tiledBkg;
    }

    /**
     * Reads the named resource from the jar root in 512-byte chunks and returns it decoded as
     * UTF-8. It returns null on any failure, including a missing resource, because the stream is
     * then null and the first read throws.
     */
    public static String readText(String name) {
        String text = null;
        InputStream is = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            final int BUFFER_LENGTH = 512;
            byte[] buf = new byte[BUFFER_LENGTH];
            is = "".getClass().getResourceAsStream("/"
                    + name);
            boolean EOF = false;
            while (!EOF) {
                int count = is.read(buf);
                if (count == -1) {
                    EOF = true;
                } else {
                    byteStream.write(buf, 0, count);
                }
            }

            text = new String(byteStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed whether or not reading succeeded, and any error from close
                // is ignored.
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return text;
    }

    /**
     * Copies the byte range from offsets[pos] up to offsets[pos+1] out of the loaded buffer and
     * decodes it as an image. pos+1 must be a valid index, and the range must lie inside the
     * buffer.
     */
    private static Image sliceImage(int pos, byte[] buffer) {
        int imageOffset = ResourceIndex.offsets[pos];
        int imageLength = ResourceIndex.offsets[pos + 1] - ResourceIndex.offsets[pos];
        byte[] imageData = new byte[imageLength];
        System.arraycopy(buffer, imageOffset, imageData, 0, imageLength);
        return Image.createImage(imageData, 0, imageLength);
    }
}
