/*
 * Reads a scrollable animation state. After the base class's fields, both entry points read a
 * short into activeViewId, clearing the previous id first, and then a boolean for
 * dynamicHeightWithRelayout, so the stream must carry these in that order.
 */
package app.core;

public final class ShortFieldSerializer extends ScreenReaderBase {
    public ShortFieldSerializer(DefaultStates r) {
        super(r);
    }

    /**
     * state must be a ScrollableAnimationState, or the cast fails before anything is read.
     */
    @Override public final void readByTag(DataReader reader, byte tag, ComponentNode state) {
        DirectionalAnimationState directionalAnimationState = (ScrollableAnimationState) state;
        super.readByTag(reader, tag, directionalAnimationState);

        short value = reader.readRawShort();
        directionalAnimationState.clearActiveViewId();
        directionalAnimationState.activeViewId = value;
        directionalAnimationState.dynamicHeightWithRelayout = reader.readBool();
    }

    @Override public final void readFields(DataReader reader, ComponentNode state) {
        DirectionalAnimationState directionalAnimationState = (ScrollableAnimationState) state;
        super.readFields(reader, directionalAnimationState);

        final short value = reader.readRawShort();
        directionalAnimationState.clearActiveViewId();
        directionalAnimationState.activeViewId = value;
        directionalAnimationState.dynamicHeightWithRelayout = reader.readBool();
    }
}
