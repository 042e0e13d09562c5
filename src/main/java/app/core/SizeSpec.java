/*
 * Holds a Size, defaulting to 338.8 by 34.0 when none is given.
 */
package app.core;

public final class SizeSpec {
    public final Size size;

    public SizeSpec() {
        this.size = new Size(338.8D, 34.0D);
    }

    public SizeSpec(Size size) {
        this.size = size;
    }
}
