package com.moblica.common.xmob.ui;

import app.core.Constants;
import app.core.ScrollContainer;
import app.core.ViewNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One screen sent by the gateway: the root container of its component tree, with the screen-level
 * state that the screen readers decode and the window manager shows.
 */
public class MScreen extends ScrollContainer {
    // Screen settings that ComponentCopier.copyScreenState carries over to a copy of the screen.
    public int screenMode;
    public int screenFlags;
    public short minWidth;
    public short minHeight;
    public int background;
    public byte transition;
    public int statusBarColor;
    public int navigationBarColor;
    public int softInputMode;
    public int timeoutMs;
    public int refreshInterval;
    public int layoutFlags;
    public Map properties;
    public byte status;
    public int zOrder;
    public Object dataModel;
    public boolean fullScreen;
    public int historyIndex;

    public final void setProperties(Map properties) {
        this.properties = properties;
    }

    /** The window manager that shows this screen. */
    public WindowManager windowManager;
    /** The screen id the gateway sent it under. */
    public int screenId;
    /** Position of the screen in the window manager's stack; used for its section height. */
    public int screenIndex;
    /** The view that events and focus start from; the screen itself when it has no other. */
    public ViewNode parentView;

    // Screen flags (ScreenReader.readFlags).
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean loading;
    public boolean dirty;
    public boolean failed;
    public boolean uploading;
    public boolean enabled;
    public boolean active;
    public boolean stacked;
    public boolean pendingSwitch;
    public boolean reloading;
    public boolean scrollable;
    public boolean selected;

    /** Id of the node that gets focus and is scrolled into view; 0 for none. */
    public short activeScreenId;
    /** Key and command code pairs, index-aligned; null when the screen has none. */
    public short[] commandKeys;
    public short[] commandCodesA;
    /** Component id and command code pairs, index-aligned; null when the screen has none. */
    public short[] commandIds;
    public short[] commandCodesB;
    /** Command type and value pairs, index-aligned; null when the screen has none. */
    public byte[] commandTypes;
    public short[] commandValues;

    /** The screen's items: three index-aligned arrays, never null. */
    private short[] itemIds = new short[0];
    private int[] itemCounts = new int[0];
    private byte[][] itemData = new byte[0][];

    public short defaultHeight;
    public short shortOne;
    public short shortTwo;
    public short shortThree;
    public short scrollOffset;
    public int sessionId;
    /** Sets of shorts by key. */
    public final Map<Short, Set> screenSets = new HashMap<>();
    public short focusId;
    public short pageIndex;
    public byte primaryType;
    public byte secondaryType;
    /** One of Constants.MODE_DEFAULT, MODE_FIRST, MODE_SECOND and MODE_THIRD. */
    public Integer mode = Constants.MODE_DEFAULT;
    public Short boxedId;
    public long longValue = -1L;
    public byte sizeMode;
    public short anchorY;
    public byte sizeFlag;
    public short anchorX;
    public short pageCursor;
    /** The screen's alignment in the window, horizontally and vertically; the start screen sets -127. */
    public byte alignX;
    public byte alignY;

    /** Command id and stream id of the message that brought the screen. */
    public int commandId;
    public int streamId;

    /**
     * True while ScreenUpdater applies an update; a container's pending reorder list is then handed
     * over as rootView (the container) and tag (the list).
     */
    public boolean ready;
    public ScrollContainer rootView;
    public Object tag;

    /** A hidden screen is kept out of the screen history. */
    public boolean hidden;
    /** Decides which children of this screen a traversal visits; set while it is in a screen list. */
    public app.core.ChildVisitor childVisitor;
    /** The image loads of this screen that are tracked, or null. */
    public app.core.PendingImageLoads imageLoads;

    public final void attachLoads(app.core.PendingImageLoads loads) {
        this.imageLoads = loads;
    }

    /** The screen's type, as its primary type byte. */
    public final short getTypeId() {
        return primaryType;
    }

    public MScreen(WindowManager windowManager, int screenId) {
        this.windowManager = windowManager;
        this.screenId = screenId;
        this.parentView = this;
    }

    public MScreen(int width, int height, WindowManager windowManager, int screenId) {
        super(0, 0, width, height);
        this.windowManager = windowManager;
        this.screenId = screenId;
        this.parentView = this;
    }

    public final short[] getItemIds() {
        return itemIds;
    }

    public final int[] getItemCounts() {
        return itemCounts;
    }

    public final byte[][] getItemData() {
        return itemData;
    }

    /**
     * Replaces the three item arrays with new ones of count entries; the caller copies over what it
     * keeps.
     */
    public final void resizeItems(int count) {
        itemIds = new short[count];
        itemCounts = new int[count];
        itemData = new byte[count][];
    }

    /** The widget of this screen with this id, or null when the node with that id is none. */
    public final app.core.Widget findWidget(short id) {
        ViewNode node = withGravity(id);
        return node instanceof app.core.Widget ? (app.core.Widget) node : null;
    }

    /** Whether the screen has a command for this key. */
    public final boolean handlesKey(int keyCode) {
        if (commandKeys != null) {
            for (short key : commandKeys) {
                if (key == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Runs the screen's command with this id, as fired from source: the screen's items hold, per
     * command id, a command code and its payload, and the screen handles the pair as a message
     * (ScrollContainer.handleMessage: the codes the client runs itself, the others through the
     * window manager's command router). False when the screen holds no command with this id.
     * extra and screenIndex (where the window manager shows the screen) do not change which
     * command runs; no caller passes an extra.
     */
    public final boolean executeCommandById(short uid, ViewNode source, Object extra, int screenIndex) {
        for (int i = 0; i < itemIds.length; i++) {
            if (itemIds[i] == uid) {
                return handleMessage(itemCounts[i], itemData[i], source);
            }
        }
        return false;
    }

    /**
     * Scrolls the active node into view: with spatialCluster set the first selectable node,
     * otherwise (or when there is none) the node for activeScreenId.
     */
    public static void refreshActiveScreen(MScreen screen) {
        ViewNode candidate = null;
        if (screen.spatialCluster) {
            candidate = screen.findFirstSelectable();
        }
        if (candidate == null) {
            candidate = screen.withGravity(screen.activeScreenId);
        }
        if (candidate != null) {
            ScrollContainer.requestFocusScroll(candidate, false);
            ScrollContainer.notifyAncestorsVisible(candidate, true);
        }
    }
}
