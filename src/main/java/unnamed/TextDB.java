/*
 * Holds texts by key in one static table. load fills it from a UTF-8 block of KEY=text lines, and
 * getText looks keys up, giving null for unknown ones.
 */
package unnamed;

import java.util.Hashtable;

/** The program's texts, read from KEY=text lines. */
public final class TextDB {

	private static final Hashtable texts = new Hashtable();

	public static void load(byte[] data) throws java.io.UnsupportedEncodingException {
		String block = new String(data, "UTF-8");
		int start = 0;
		while (start < block.length()) {
			int end = block.indexOf('\n', start);
			if (end < 0) {
				end = block.length();
			}
			int eq = block.indexOf('=', start);
			// A line with no '=' or starting with '=' is skipped. The value keeps everything after
			// the first '=', including any trailing '\r'.
			if (eq > start && eq < end) {
				texts.put(block.substring(start, eq), block.substring(eq + 1, end));
			}
			start = end + 1;
		}
	}

	public static String getText(String key) {
		return (String) texts.get(key);
	}
}
