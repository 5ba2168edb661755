package unnamed;

/** Server addresses: baseUrl from the descriptor's Base-Url, updateUrl from an update reply. */
public final class Config {
	public static String baseUrl;
	public static String updateUrl;
}
