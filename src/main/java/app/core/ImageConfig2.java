package app.core;

import android.graphics.Rect;

import com.facebook.lntho.ComponentTree;

/**
 * The layout item of one child in a list or carousel: the child's bounds, whether the list may
 * snap to it, its snap value, its attribution id and the values copied from the child's node.
 */
public final class ImageConfig2 {
    /** Released items keep their tree, so that a later item of the same scope can reuse it. */
    public static final ObjectPool<ImageConfig2> POOL = new ObjectPool<ImageConfig2>(64) {
        @Override
        protected ImageConfig2 create() {
            return new ImageConfig2();
        }

        @Override
        protected void clear(ImageConfig2 item) {
            item.info = null;
            item.actionBuffer = null;
        }
    };
    public ComponentInfo info;
    public ComponentTree tree;
    public ActionBuffer actionBuffer;
    public final Rect bounds = new Rect();
    /** Zero makes the item never count as visible unless the caller says to ignore the flags. */
    public int flags;
    /** A snapping list stops only on selectable items. */
    public boolean selectable;
    /** The item's own snap value; 10000 means unset. */
    public int itemValue = 10000;
    public short attributionId;
    public short spacing;
    public short group;
    public int version;
    public boolean animated;
    /** The root id in the upper 32 bits, the node's own value in the lower ones. */
    public long key;
}
