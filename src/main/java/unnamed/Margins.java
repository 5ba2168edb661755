package unnamed;

public class Margins {
    /* Margins (i.e. padding) used in the UI */
    public int left, top, right, bottom;

    public Margins() {
        this(0, 0, 0, 0);
    }
    /**
     * Argument order is left, bottom, right, top.
     */
    public Margins(int left_, int bottom_, int right_, int top_) {
        this.left = left_;
        this.bottom = bottom_;
        this.right = right_;
        this.top = top_;
    }
}
