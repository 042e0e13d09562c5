package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * A view-tree node that adds layout, drawing, touch and visibility operations to DrawableState.
 */
public interface ViewNode extends DrawableState {
	long getLastDrawTime();

	ScrollContainer getBorderDrawable();

	MScreen getScreen();

	MScreen getParentScreen();

	int getVisibility();

	String getTooltip();

	void requestLayout();

	boolean isInLayout();

	boolean isDrawn();

	boolean isAttached();

	void layoutChild(int left, int top, int right, int bottom, ViewNode nextChild);

	boolean isLaidOut();

	int getLeft();

	int getTop();

	int getRight();

	int getBottom();

	int getMeasuredWidth();

	int getMeasuredHeight();

	/** Left edge inside the parent container's content. */
	int getX();

	/** Top edge inside the parent container's content. */
	int getY();

	short getWidth();

	/** True when the node can take the focus in its container. */
	boolean isFocusable();

	/** The container that holds this node, or null for a screen. */
	ScrollContainer getOwnerNode();

	void setValue(long value);

	/**
	 * Screen y of the node's top edge: the owner container's getYOffset(getY()), or getY() for a
	 * node without owner.
	 */
	int getScrollX();

	boolean canScroll();

	void setVisibility(int value);

	void invalidate();

	void setFocusable(boolean focusable);

	boolean dispatchTouch(int action, PropertyReadable properties);

	boolean isPressed();

	void performClick();

	void onDetach();

	ViewNode getNextSibling();

	ViewNode withGravity(short gravity);

	boolean isRoot();

	ComponentNode getLayout();

	ScrollContainer getBackground();

	ScrollContainer getForeground();

	int measureWidth(boolean force);

	/**
	 * This is boxed, unlike isEnabled, so the value may be null.
	 */
	Boolean getEnabledState();
}
