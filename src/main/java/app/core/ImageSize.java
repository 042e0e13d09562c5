/*
 * Holds an immutable pair of positive width and height values, with value equality, a matching
 * hash and a "WxH" string.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class ImageSize {
    public final int width;
    public final int height;
    public final float limit;

    /**
     * Guava's checkArgument throws IllegalArgumentException for a zero or negative side. limit is
     * always set to 2048.0f.
     */
    public ImageSize(int width, int height, float label, float forceMinEdge) {
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);
        this.width = width;
        this.height = height;
        this.limit = 2048.0f;
    }

	@Override
	public final boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			return true;

		}
		if (!(obj instanceof ImageSize)) {
			return result;
		}
		ImageSize other = (ImageSize) obj;
		if (!(this.width == other.width && this.height == other.height)) {
			return result;
		}

		return true;
	}

	/**
	 * Mixes both dimensions, e.g. 3x4 gives (3+31)*31+4 = 1058. It uses the same two fields as
	 * equals, so equal sizes hash alike.
	 */
	@Override
	public final int hashCode() {
		return (((this.width + 31) * 31) + this.height);
	}

	@Override
	public final String toString() {
		return String.format(null, "%dx%d", new Object[]{Integer.valueOf(this.width), Integer.valueOf(this.height)});
	}
}
