package unnamed;

/**
 * Where each part of rexo.clasz starts: 0 background, 1 header, 2 arrow (PNGs), 3 empty, 4 the
 * text block, which ends at 5.
 */
public final class ResourceIndex {
	public static final int[] offsets = { 0, 77, 156, 228, 228, 380 };
}
