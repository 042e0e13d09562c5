package app.core;

/**
 * The scroll, focus and snap settings of a scrollable container. The component state serializer
 * saves and restores the three client-side values (primary focus child, client-reordered
 * components, initially visible component) through it.
 */
public interface AnimationStateProvider {
    short getAttributionId();

    Object getClientReorderedComponents();

    ViewNode getCurrentFocusedComponent();

    short getHScrollSnapOffset();

    byte getHscrollSnapType();

    ImageComponent getImageArea();

    ViewNode getInitiallyVisibleComponent();

    byte getNavigationBarToggleAction();

    IntKeyedMap getPrefetchedImages();

    ViewNode getPrimaryFocusChild();

    short getPullToRefreshAction();

    byte getQuickReturnSectionType();

    boolean getDisallowPropagateHscrollTouch();

    boolean getEnableDefaultAnimations();

    boolean getFlingSpeedAdjusted();

    boolean getForceRecyclerView();

    boolean getHorizontallyScrollable();

    boolean getPullToRefreshAllowed();

    boolean getQuickReturn();

    void setClientReorderedComponents(Object components);

    void setInitiallyVisibleComponent(ViewNode component);

    void setPrimaryFocusChild(ViewNode child);
}
