/*
 * Wraps a Bitmap in a reference count that starts at 1; the bitmap is recycled and dropped when
 * the count reaches zero. Size and alpha are captured at construction, so they stay readable after
 * recycling.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;

public final class ReferenceCountedBitmap {
    public final RectF bounds;
    public final FetchRequest source;
    public final int byteCount;
    public final boolean hasAlpha;
    private Bitmap bitmap;
    private int refCount = 1;

    public ReferenceCountedBitmap(FetchRequest source, Bitmap bitmap, RectF bounds) {
        this.source = source;
        this.bitmap = bitmap;
        this.bounds = bounds;
        if (Build.VERSION.SDK_INT >= 19) {
            int allocationByteCount;
            try {
                // From API 19 the allocation size is used; a NullPointerException here falls back
                // to getByteCount.
                allocationByteCount = bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                allocationByteCount = bitmap.getByteCount();
            }

            this.byteCount = allocationByteCount;
        } else {
            this.byteCount = bitmap.getByteCount();
        }

        this.hasAlpha = this.bitmap.hasAlpha();
    }

    /**
     * Adds a reference and returns the bitmap, or returns null without counting once it has been
     * recycled.
     */
    public final synchronized Bitmap acquireBitmap() {
        Bitmap current;
        if ((current = this.bitmap) != null) {
            ++this.refCount;
        }

        return current;
    }

    /**
     * Each release must match one reference; a release when the count is already 0 throws.
     */
    public final synchronized void release() {
        int count = this.refCount;
        if (count <= 0) {
            throw new IllegalStateException("Bitmap already has no references");
        } else {
            this.refCount = count - 1;
            if (this.refCount == 0) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

        }
    }
}
