package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a screen's component tree: the fields that the screen readers decode for every
 * component, and the tree links that the screen updater and the renderers walk.
 * <p>
 * A value that is changed on the client (a setter, setProperty) can first be saved in
 * savedValues under the value's key; the matching reset puts the saved value back and drops the
 * entry. A decoded value runs the reset before it is stored, so the server's value wins over an
 * earlier client change.
 */
public abstract class ComponentNode implements ViewNode, KeyStore {

    // Keys of the values that saveValue keeps for the reset methods of this class.
    private static final int KEY_TILED = 900;
    private static final int KEY_LOCKED = 901;
    private static final int KEY_HIDDEN = 902;
    private static final int KEY_LAYER = 903;
    private static final int KEY_OPACITY = 904;
    private static final int KEY_SCALE = 905;
    private static final int KEY_ANGLE = 906;
    private static final int KEY_MAXX = 907;
    private static final int KEY_CREATEDAT = 908;
    private static final int KEY_HEIGHT = 909;
    private static final int KEY_WIDTH = 910;
    private static final int KEY_X = 913;
    private static final int KEY_Y = 914;
    private static final int KEY_SIZE = 915;
    private static final int KEY_EXTENT = 916;

    /** The node this one hangs under: a container, or a component that holds it. */
    public ComponentNode parent;
    /** Values saved by saveValue, by key; null while nothing is saved. */
    public HashMap<Integer, Object> savedValues;

    // Flags that the screen readers store straight from their presence bits.
    public boolean tiled;
    public boolean locked;
    public boolean hidden;
    public boolean pinned;
    public boolean selectable;
    public boolean collapsed;
    public boolean expanded;
    public boolean snapToGrid;
    public boolean keepAspect;
    public boolean autoSize;
    public boolean clipped;
    public boolean rotated;
    public boolean mirrored;
    public boolean animated;
    public boolean looping;
    public boolean tinted;
    public boolean bordered;
    public boolean shaded;
    public boolean glowing;
    public boolean embossed;
    public boolean outlined;
    public boolean dashed;
    public boolean rounded;
    public boolean filled;
    public boolean underlined;

    // Values that the screen readers decode; the defaults are the readers' defaults.
    public byte layer = 127;
    public long timestamp;
    public String title;
    public NumericStateBase numericState;
    public String subtitle;
    public short tileWidth = -1;
    public int maxCount;
    public short tileHeight;
    public float opacity = 10.0F;
    public float scale = 0.5F;
    public double angle;
    public byte kind;
    public String label;
    public String caption;
    public String hint;
    public short spacing = -1;
    public int minCount;
    public String notes;
    public byte style;
    public short offsetX;
    public short offsetY;
    public short marginLeft;
    public short marginTop;
    public short marginRight;
    public short weight = 10000;
    public short marginBottom;
    public short minX = -1;
    public short minY = -1;
    public int maxX;
    public int maxY;
    public byte mode;
    public int priority;
    public short depth;
    public short order;
    public short left;
    public short top;
    public byte quality = 4;
    public short rank;
    public long stamp;
    public String description;
    public byte columns = 1;
    public byte rows;
    public byte gap;
    public long createdAt;
    public byte red = -128;
    public byte green;
    public byte blue;
    public byte alpha;
    public byte shade;
    public int sortKey;
    public int sortIndex;
    public SubStateB subState;
    public byte shift = -128;
    public byte shiftY = -128;
    public short glyph;
    public byte pattern = 7;
    public String tag;
    public short inset;
    public short trim;
    public short borderWidth;
    public short padding;
    // Offset-encoded bytes: the wire byte minus 128, so -128 is the default.
    public byte offsetA = -128;
    public byte offsetB = -128;
    public byte offsetC = -128;
    public byte offsetD = -128;

    // Position inside the parent, size and extent, set by layout.
    public int positionX;
    public int positionY;
    public int extentFlags;
    /** 1 marks the node that takes the focus first in its container. */
    public byte focusState;
    /** Measured size, set by layout. */
    public int width;
    public int height;
    /** The node's id; ids from 31000 on are matched against extendedId. */
    public short shortId;
    public short extendedId;
    /** The node that carries this node's layout (its transform), or null. */
    public ComponentNode layout;

    // Values that only the client sets.
    public int count;
    public int index;
    public Object payload;
    public int slot;
    public boolean required;
    public boolean focused;
    public byte fill;
    public double ratio;
    public int visibility;
    public boolean focusable;
    public boolean pressed;
    public boolean dirty;
    public boolean animating;
    public boolean enabled = true;
    public Boolean enabledState;
    public boolean attached;
    public boolean laidOut;
    public boolean inLayout;
    public boolean drawn;
    public long lastDrawTime;
    public long duration;
    public int delay;
    public String url;
    public String tooltip;
    public boolean checked;
    public boolean checkable;
    public boolean scalable;
    public boolean rotatable;
    public boolean movable;
    public boolean resizable;
    public boolean sticky;
    public boolean wrapped;
    public boolean reversed;
    public boolean transparent;
    public boolean selected;
    public int version;
    public byte variant;
    public short sequence;
    public byte category;
    public short gravity;
    public int budget;
    public byte edge;
    public byte row;
    public int column;
    public byte anchor;
    public short margin;
    public int length;
    public int ordinal;
    public short level;
    public byte type;
    public short group;
    public byte flag;
    public Boolean droppable;
    /** The long value that a screen message sets on the node. */
    public long value;
    /** The flexbox style of a node built from a Bloks tree; null for other nodes. */
    public FlexboxStyle flexStyle;
    /** The evaluator that runs the node's Bloks callbacks, attached by a Bloks reflow. */
    public BloksExpressionEvaluator bloksEvaluator;

    public ComponentNode() {
    }

    public ComponentNode(int left, int top, int width, int height) {
        this.positionX = left;
        this.positionY = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Saves value under key so that the matching reset can bring it back. Only the first value
     * is kept until a reset drops it, so a reset always returns to the value from before the
     * first change.
     */
    public final void saveValue(int key, Object value) {
        if (this.savedValues == null) {
            this.savedValues = new HashMap<Integer, Object>();
        }
        if (!this.savedValues.containsKey(Integer.valueOf(key))) {
            this.savedValues.put(Integer.valueOf(key), value);
        }
    }

    /**
     * Removes and returns the value saved under key, or null when none is; drops the map once it
     * is empty.
     */
    private Object restoreValue(int key) {
        if (this.savedValues == null || !this.savedValues.containsKey(Integer.valueOf(key))) {
            return null;
        }
        Object value = this.savedValues.remove(Integer.valueOf(key));
        if (this.savedValues.isEmpty()) {
            this.savedValues = null;
        }
        return value;
    }

    public final void resetTiled() {
        Object saved = this.restoreValue(KEY_TILED);
        if (saved != null) {
            this.tiled = ((Boolean) saved).booleanValue();
        }
    }

    public final void resetLocked() {
        Object saved = this.restoreValue(KEY_LOCKED);
        if (saved != null) {
            this.locked = ((Boolean) saved).booleanValue();
        }
    }

    public final void resetHidden() {
        Object saved = this.restoreValue(KEY_HIDDEN);
        if (saved != null) {
            this.hidden = ((Boolean) saved).booleanValue();
        }
    }

    public final void resetLayer() {
        Object saved = this.restoreValue(KEY_LAYER);
        if (saved != null) {
            this.layer = ((Byte) saved).byteValue();
        }
    }

    public final void resetOpacity() {
        Object saved = this.restoreValue(KEY_OPACITY);
        if (saved != null) {
            this.opacity = ((Float) saved).floatValue();
        }
    }

    public final void resetScale() {
        Object saved = this.restoreValue(KEY_SCALE);
        if (saved != null) {
            this.scale = ((Float) saved).floatValue();
        }
    }

    public final void resetAngle() {
        Object saved = this.restoreValue(KEY_ANGLE);
        if (saved != null) {
            this.angle = ((Double) saved).doubleValue();
        }
    }

    public final void resetMaxX() {
        Object saved = this.restoreValue(KEY_MAXX);
        if (saved != null) {
            this.maxX = ((Integer) saved).intValue();
        }
    }

    public final void resetCreatedAt() {
        Object saved = this.restoreValue(KEY_CREATEDAT);
        if (saved != null) {
            this.createdAt = ((Long) saved).longValue();
        }
    }

    // The readers' names for the resets of the node's height, width, y and x (see MessageCodec).

    public final void resetBias() {
        Object saved = this.restoreValue(KEY_HEIGHT);
        if (saved != null) {
            this.height = ((Integer) saved).intValue();
        }
    }

    public final void resetExtra() {
        Object saved = this.restoreValue(KEY_WIDTH);
        if (saved != null) {
            this.width = ((Integer) saved).intValue();
        }
    }

    public final void resetDx() {
        this.resetY();
    }

    public final void resetDy() {
        this.resetX();
    }

    public final void resetX() {
        Object saved = this.restoreValue(KEY_X);
        if (saved != null) {
            this.positionX = ((Integer) saved).intValue();
        }
    }

    public final void resetY() {
        Object saved = this.restoreValue(KEY_Y);
        if (saved != null) {
            this.positionY = ((Integer) saved).intValue();
        }
    }

    public final void resetSize() {
        Object saved = this.restoreValue(KEY_SIZE);
        if (saved != null) {
            this.padding = ((Short) saved).shortValue();
        }
    }

    public final void resetExtent() {
        Object saved = this.restoreValue(KEY_EXTENT);
        if (saved != null) {
            this.extentFlags = ((Integer) saved).intValue();
        }
    }

    // Keys under which the margins are saved before a client change.
    private static final int KEY_MARGIN_LEFT = 930;
    private static final int KEY_MARGIN_TOP = 931;
    private static final int KEY_MARGIN_RIGHT = 932;
    private static final int KEY_MARGIN_BOTTOM = 933;

    public final void saveMarginLeft() {
        this.saveValue(KEY_MARGIN_LEFT, Short.valueOf(this.marginLeft));
    }

    public final void saveMarginTop() {
        this.saveValue(KEY_MARGIN_TOP, Short.valueOf(this.marginTop));
    }

    public final void saveMarginRight() {
        this.saveValue(KEY_MARGIN_RIGHT, Short.valueOf(this.marginRight));
    }

    public final void saveMarginBottom() {
        this.saveValue(KEY_MARGIN_BOTTOM, Short.valueOf(this.marginBottom));
    }

    public final SubStateB getSubState() {
        return this.subState;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setGlyph(short glyph) {
        this.glyph = glyph;
    }


    // Keys of the values that the boxed setters save.
    private static final int KEY_PINNED = 920;
    private static final int KEY_SLOT = 921;
    private static final int KEY_REQUIRED = 922;
    private static final int KEY_STAMP = 923;
    private static final int KEY_FILL = 924;
    private static final int KEY_FOCUSED = 925;

    /** The codec that reads this kind of node; plain nodes use the shared base codec. */
    public MessageCodec getCodec() {
        return BASE_CODEC;
    }

    private static final MessageCodec BASE_CODEC = new MessageCodec();

    // Tree links.

    /** The nearest container above this node, or null at the root. */
    @Override
    public ScrollContainer getOwnerNode() {
        ComponentNode node = this.parent;
        while (node != null && !(node instanceof ScrollContainer)) {
            node = node.parent;
        }
        return (ScrollContainer) node;
    }

    @Override
    public ViewNode getParentNode() {
        return this.parent;
    }

    /** The screen this node belongs to: itself when it is a screen, else the nearest above. */
    @Override
    public MScreen getScreen() {
        ComponentNode node = this;
        while (node != null && !(node instanceof MScreen)) {
            node = node.parent;
        }
        return (MScreen) node;
    }

    /** The screen that holds this node, not counting the node itself. */
    @Override
    public MScreen getParentScreen() {
        return this.parent == null ? null : this.parent.getScreen();
    }

    @Override
    public boolean isRoot() {
        return this.parent == null;
    }

    @Override
    public ViewNode getNextSibling() {
        ScrollContainer container = this.getOwnerNode();
        if (container == null) {
            return null;
        }
        List children = container.getChildren();
        int at = children.indexOf(this);
        return at >= 0 && at + 1 < children.size() ? (ViewNode) children.get(at + 1) : null;
    }

    /** Child nodes; a plain node has none. */
    public ArrayList getChildren() {
        return null;
    }

    /** The nodes that layout places; a plain node has none. */
    public ArrayList getNodes() {
        return new ArrayList();
    }

    @Override
    public ComponentNode getLayout() {
        return this.layout;
    }

    public short getShortId() {
        return this.shortId;
    }

    /** This node when its id is id, else null; 0 matches nothing. */
    @Override
    public ViewNode withGravity(short id) {
        if (id == 0) {
            return null;
        }
        return ((id >= 31000) ? this.extendedId : this.getShortId()) == id ? this : null;
    }

    // Geometry.

    @Override
    public int getX() {
        return this.positionX;
    }

    @Override
    public int getY() {
        return this.positionY;
    }

    @Override
    public short getWidth() {
        return (short) this.width;
    }

    @Override
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getLeft() {
        return this.getX();
    }

    @Override
    public int getTop() {
        return this.getY();
    }

    @Override
    public int getRight() {
        return this.getX() + this.getWidth();
    }

    @Override
    public int getBottom() {
        return this.getY() + this.getHeight();
    }

    @Override
    public int getMeasuredWidth() {
        return this.width;
    }

    @Override
    public int getMeasuredHeight() {
        return this.height;
    }

    @Override
    public int measureWidth(boolean force) {
        return this.getMeasuredWidth();
    }

    /** Screen y of the node's top edge: placed by its owner container, see ViewNode. */
    @Override
    public int getScrollX() {
        ScrollContainer owner = this.getOwnerNode();
        return owner == null ? this.getY() : owner.getYOffset(this.getY());
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public void layoutChild(int left, int top, int right, int bottom, ViewNode nextChild) {
        this.positionX = left;
        this.positionY = top;
        this.width = right - left;
        this.height = bottom - top;
        this.laidOut = true;
    }

    @Override
    public void requestLayout() {
        this.laidOut = false;
        if (this.parent != null) {
            this.parent.requestLayout();
        }
    }

    @Override
    public boolean isLaidOut() {
        return this.laidOut;
    }

    @Override
    public boolean isInLayout() {
        return this.inLayout;
    }

    // Hit tests: a plain node answers for itself; containers ask their children first.

    public ViewNode findTargetAt(int x, int y) {
        return this.isHidden() ? null : this;
    }

    public ComponentNode findDraggableAt(int x, int y) {
        return this;
    }

    public short getCursorAt(int x, int y) {
        return 0;
    }

    /**
     * The action that a tap on this node fires: its offsetX, the twin of offsetY, which the
     * components renderer fires as the node's exited-visibility action; 0 for none.
     */
    public short getTouchAt(int x, int y) {
        return this.getOffsetX();
    }

    // Drawing.

    /** Draws this node at its position shifted by x and y; a plain node draws nothing. */
    public void paintChildren(PaintCanvas canvas, int x, int y) {
        this.drawn = true;
    }

    /** Adds this node to animatable when it animates (and, if visible is set, is not hidden). */
    public void collectAnimated(ArrayList animatable, IntArrayList area, boolean visible) {
        if (this.isAnimating() && (!visible || !this.isHidden())) {
            animatable.add(this);
        }
    }

    /** Advances the node's time by delta milliseconds. */
    public void tick(long delta) {
    }

    @Override
    public void invalidate() {
        this.dirty = true;
        if (this.parent != null) {
            this.parent.invalidate();
        }
    }

    @Override
    public long getLastDrawTime() {
        return this.lastDrawTime;
    }

    @Override
    public boolean isDrawn() {
        return this.drawn;
    }

    @Override
    public ScrollContainer getBorderDrawable() {
        return null;
    }

    @Override
    public ScrollContainer getBackground() {
        return null;
    }

    @Override
    public ScrollContainer getForeground() {
        return null;
    }

    // Input.

    public boolean handleKey(int keyCode) {
        return false;
    }

    public boolean handleInput(int id, PropertyReadable input) {
        return false;
    }

    public boolean handleMessage(int command, byte[] content, ViewNode source) {
        return false;
    }

    @Override
    public boolean dispatchTouch(int action, PropertyReadable properties) {
        return false;
    }

    @Override
    public boolean isPressed() {
        return this.pressed;
    }

    @Override
    public void performClick() {
    }

    @Override
    public boolean isFocusable() {
        return this.focusable;
    }

    @Override
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setEnabledRecursive(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void onDetach() {
        this.attached = false;
    }

    @Override
    public boolean isAttached() {
        return this.attached;
    }

    @Override
    public int getVisibility() {
        return this.visibility;
    }

    @Override
    public void setVisibility(int value) {
        this.visibility = value;
    }

    @Override
    public String getTooltip() {
        return this.tooltip;
    }

    @Override
    public Boolean getEnabledState() {
        return this.enabledState;
    }

    // Properties by name: subclasses handle their own names and pass the rest up.

    /** The value of the named property, or null for a name that no class level knows. */
    public Object getProperty(String key) {
        return null;
    }

    /** Stores the named property; a name that no class level knows is ignored. */
    public void setProperty(String key, Object value) {
    }

    /**
     * Stores the named property like setProperty, but a class level that keeps saved values first
     * saves the value it replaces, so that its reset can bring it back. Other names are stored
     * through setProperty.
     */
    public void setHScrollInitialIdProperty(String key, Object value) {
        this.setProperty(key, value);
    }

    /**
     * Stores the named property through the class's typed setter where it has one (subclasses
     * override this for those names); other names are stored as setProperty does.
     */
    public void setTypedProperty(String key, Object value) {
        this.setProperty(key, value);
    }

    // DrawableState.

    @Override
    public int getWidthHint() {
        return this.tileWidth;
    }

    @Override
    public int getHeightHint() {
        return this.tileHeight;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public short getMode() {
        return this.mode;
    }

    @Override
    public short getPriority() {
        return (short) this.priority;
    }

    @Override
    public short getDepth() {
        return this.depth;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setCount(int value) {
        this.count = value;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void setIndex(int value) {
        this.index = value;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public void setPayload(Object value) {
        this.payload = value;
    }

    @Override
    public short getKind() {
        return this.kind;
    }

    @Override
    public byte getFlag() {
        return this.flag;
    }

    // The client-state values, paired by key as ComponentStateSerializer and its deserializer
    // pair them: x getRetryValue/setRetryValue, y getQuotaValue/setOffset, width
    // getCodeValue/setCodeValue, height getOffset/setSlot, the keyframes' repetition count
    // getSlot/setQuotaValue. A client value saves the server's one, which the reset brings back.

    /** The height, as its client-state value. */
    @Override
    public Integer getOffset() {
        return Integer.valueOf(this.height);
    }

    /** Sets the y as client state; null brings back the server's y. */
    @Override
    public void setOffset(Integer value) {
        if (value == null) {
            this.resetY();
        } else {
            this.saveValue(KEY_Y, Integer.valueOf(this.positionY));
            this.positionY = value.intValue();
        }
    }

    @Override
    public int getSize() {
        return this.padding;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public short getGroup() {
        return this.group;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public Long getStamp() {
        return Long.valueOf(this.stamp);
    }

    @Override
    public void setStamp(Long value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_STAMP);
            if (saved != null) {
                this.stamp = ((Long) saved).longValue();
            }
        } else {
            this.saveValue(KEY_STAMP, Long.valueOf(this.stamp));
            this.stamp = value.longValue();
        }
    }

    @Override
    public byte getType() {
        return this.type;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public short getLevel() {
        return this.level;
    }

    @Override
    public short getRank() {
        return this.rank;
    }

    @Override
    public int getOrdinal() {
        return this.ordinal;
    }

    @Override
    public Integer getSlot() {
        return Integer.valueOf(this.slot);
    }

    /** Sets the height as client state; null brings back the server's height. */
    @Override
    public void setSlot(Integer value) {
        if (value == null) {
            this.resetBias();
        } else {
            this.saveValue(KEY_HEIGHT, Integer.valueOf(this.height));
            this.height = value.intValue();
        }
    }

    @Override
    public String getCaption() {
        return this.caption;
    }

    @Override
    public short getWeight() {
        return this.weight;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public byte getStyle() {
        return this.style;
    }

    @Override
    public int getLength() {
        return this.length;
    }

    @Override
    public short getMargin() {
        return this.margin;
    }

    @Override
    public byte getAnchor() {
        return this.anchor;
    }

    @Override
    public SubStateB getBounds() {
        return this.subState;
    }

    @Override
    public int getColumn() {
        return this.column;
    }

    @Override
    public byte getRow() {
        return this.row;
    }

    @Override
    public byte getEdge() {
        return this.edge;
    }

    /** The id under which the renderer names this node's view. */
    @Override
    public int getSpan() {
        return this.getShortId();
    }

    @Override
    public short getOffsetX() {
        return this.offsetX;
    }

    @Override
    public short getOffsetY() {
        return this.offsetY;
    }

    @Override
    public short getPaddingLeft() {
        return this.marginLeft;
    }

    @Override
    public short getPaddingTop() {
        return this.marginTop;
    }

    @Override
    public short getPaddingRight() {
        return this.marginRight;
    }

    @Override
    public short getPaddingBottom() {
        return this.marginBottom;
    }

    @Override
    public String getHint() {
        return this.hint;
    }

    @Override
    public short getBorder() {
        return this.borderWidth;
    }

    @Override
    public short getInset() {
        return this.inset;
    }

    @Override
    public short getMinWidth() {
        return this.minX;
    }

    @Override
    public short getMaxWidth() {
        return (short) this.maxX;
    }

    @Override
    public byte getFill() {
        return this.fill;
    }

    @Override
    public Byte getFillValue() {
        return Byte.valueOf(this.fill);
    }

    @Override
    public void setFillValue(Byte value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_FILL);
            if (saved != null) {
                this.fill = ((Byte) saved).byteValue();
            }
        } else {
            this.saveValue(KEY_FILL, Byte.valueOf(this.fill));
            this.fill = value.byteValue();
        }
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    @Override
    public Double getScaleValue() {
        return Double.valueOf(this.scale);
    }

    @Override
    public void setScaleValue(Double value) {
        if (value == null) {
            this.resetScale();
        } else {
            this.saveValue(KEY_SCALE, Float.valueOf(this.scale));
            this.scale = value.floatValue();
        }
    }

    @Override
    public double getRatio() {
        return this.ratio;
    }

    @Override
    public void setRatio(double value) {
        this.ratio = value;
    }

    @Override
    public float getOpacity() {
        return this.opacity;
    }

    @Override
    public Float getOpacityValue() {
        return Float.valueOf(this.opacity);
    }

    @Override
    public void setOpacityValue(Float value) {
        if (value == null) {
            this.resetOpacity();
        } else {
            this.saveValue(KEY_OPACITY, Float.valueOf(this.opacity));
            this.opacity = value.floatValue();
        }
    }

    @Override
    public float getRotation() {
        return (float) this.angle;
    }

    @Override
    public Float getAngleValue() {
        return Float.valueOf((float) this.angle);
    }

    @Override
    public void setAngleValue(Float value) {
        if (value == null) {
            this.resetAngle();
        } else {
            this.saveValue(KEY_ANGLE, Double.valueOf(this.angle));
            this.angle = value.floatValue();
        }
    }

    @Override
    public short getSpacing() {
        return this.spacing;
    }

    @Override
    public short getGravity() {
        return this.gravity;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public byte getCategory() {
        return this.category;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public byte getVariant() {
        return this.variant;
    }

    @Override
    public short getSequence() {
        return this.sequence;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /** The width. */
    @Override
    public short getCode() {
        return this.getWidth();
    }

    @Override
    public Short getCodeValue() {
        return Short.valueOf(this.getWidth());
    }

    @Override
    public void setCodeValue(Short value) {
        if (value == null) {
            this.resetExtra();
        } else {
            this.saveValue(KEY_WIDTH, Integer.valueOf(this.width));
            this.width = value.shortValue();
        }
    }

    /** The x. */
    @Override
    public int getRetryCount() {
        return this.positionX;
    }

    @Override
    public Integer getRetryValue() {
        return Integer.valueOf(this.positionX);
    }

    @Override
    public void setRetryValue(Integer value) {
        if (value == null) {
            this.resetX();
        } else {
            this.saveValue(KEY_X, Integer.valueOf(this.positionX));
            this.positionX = value.intValue();
        }
    }

    @Override
    public int getBudget() {
        return this.budget;
    }

    /** The y, which a container may shift for the window (ScrollContainer.getQuota). */
    @Override
    public int getQuota() {
        return this.positionY;
    }

    @Override
    public Integer getQuotaValue() {
        return Integer.valueOf(this.positionY);
    }

    /** Sets the keyframes' repetition count as client state; null brings back the server's. */
    @Override
    public void setQuotaValue(Integer value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_SLOT);
            if (saved != null) {
                this.slot = ((Integer) saved).intValue();
            }
        } else {
            this.saveValue(KEY_SLOT, Integer.valueOf(this.slot));
            this.slot = value.intValue();
        }
    }

    @Override
    public int getDelay() {
        return this.delay;
    }

    @Override
    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean isFocused() {
        return this.focused;
    }

    @Override
    public void setFocused(Boolean value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_FOCUSED);
            if (saved != null) {
                this.focused = ((Boolean) saved).booleanValue();
            }
        } else {
            this.saveValue(KEY_FOCUSED, Boolean.valueOf(this.focused));
            this.focused = value.booleanValue();
        }
    }

    @Override
    public Boolean isPinned() {
        return Boolean.valueOf(this.pinned);
    }

    @Override
    public void setPinned(Boolean value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_PINNED);
            if (saved != null) {
                this.pinned = ((Boolean) saved).booleanValue();
            }
        } else {
            this.saveValue(KEY_PINNED, Boolean.valueOf(this.pinned));
            this.pinned = value.booleanValue();
        }
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    @Override
    public boolean isCollapsed() {
        return this.collapsed;
    }

    @Override
    public boolean isAnimating() {
        return this.animating;
    }

    @Override
    public void setAnimating(boolean value) {
        this.animating = value;
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public void setDirty(boolean value) {
        this.dirty = value;
    }

    @Override
    public Boolean isRequired() {
        return Boolean.valueOf(this.required);
    }

    @Override
    public void setRequired(Boolean value) {
        if (value == null) {
            Object saved = this.restoreValue(KEY_REQUIRED);
            if (saved != null) {
                this.required = ((Boolean) saved).booleanValue();
            }
        } else {
            this.saveValue(KEY_REQUIRED, Boolean.valueOf(this.required));
            this.required = value.booleanValue();
        }
    }

    @Override
    public boolean isClipped() {
        return this.clipped;
    }

    @Override
    public void setClipped(boolean value) {
        this.clipped = value;
    }

    @Override
    public boolean isReversed() {
        return this.reversed;
    }

    @Override
    public boolean isWrapped() {
        return this.wrapped;
    }

    @Override
    public boolean isSticky() {
        return this.sticky;
    }

    @Override
    public boolean isTransparent() {
        return this.transparent;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isMovable() {
        return this.movable;
    }

    @Override
    public boolean isResizable() {
        return this.resizable;
    }

    @Override
    public boolean isRotatable() {
        return this.rotatable;
    }

    @Override
    public boolean isScalable() {
        return this.scalable;
    }

    @Override
    public boolean isDraggable() {
        return this.getPaddingRight() != 0;
    }

    @Override
    public Boolean isDroppable() {
        return this.droppable;
    }

    @Override
    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public boolean isCheckable() {
        return this.checkable;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    // KeyStore: the attributes that Bloks actions set and read. A set attribute is a server
    // value (setProperty); a client-state one first saves the value it replaces.

    @Override
    public void put(String name, Object value) {
        this.setProperty(name, value);
    }

    @Override
    public void set(String name, Object value) {
        this.setHScrollInitialIdProperty(name, value);
    }

    @Override
    public Object get(String name) {
        return this.getProperty(name);
    }
}
