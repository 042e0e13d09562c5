/*
 * Decodes scroll-container records from a DataReader. readFields reads a full record and appends
 * its children. readByTag applies a tagged update: it first refreshes the container's own fields,
 * then replays a list of child changes against a snapshot of the old children. Each change names
 * an old index, and any children before that index are carried over unchanged. While the changes
 * are applied, scrollY is shifted so content above the viewport keeps its on-screen place.
 * Afterwards scroll bounds, focus and the focusable endpoints are recomputed from the new child
 * list, and the scroll values are clamped into range.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;

public class ScreenReaderBase extends MessageCodec {
    public final DefaultStates factory;
    public ScreenReaderBase(DefaultStates factory) {
        this.factory = factory;
    }

    @Override
    public void readByTag(DataReader reader, byte flag, ComponentNode record) {
        ScrollContainer container = (ScrollContainer) record;
        // Tag 1 aborts with an IllegalArgumentException before anything is read or changed.
        if (flag == 1) throw new IllegalArgumentException("IAE:0");
        // Tags 2 and 3 reread all fields, tag 5 carries only offsetX, and tag 6
        // detaches the record before rereading. Any tag other than 1 then reads the child changes.
        if (flag == 3 || flag == 2) {
            super.readFields(reader, container);
            FlagDecoder.readFields(reader, container, Defaults.noIndex, false);
        }
        else if (flag == 5) {
            container.offsetX = reader.readRawShort();
        }
        else if (flag == 6) {
            record.onDetach();
            super.readByTag(reader, flag, record);
            FlagDecoder.readFields(reader, container, Defaults.noIndex, true);
        }

        // The children are rebuilt from a copy of the current list
        ArrayList<ComponentNode> previous = new ArrayList<>(container.getChildren().size());

        // The children are copied by index before the list is cleared, so previous keeps the old
        // order that the change indices refer to.
        for (int i = 0; i < container.getChildren().size(); ++i) {
            previous.add((ComponentNode) container.getChildren().get(i));
        }

        container.getChildren().clear();
        // The change count is unsigned, so it runs from 0 to 65535; zero changes leaves every old
        // child in its old order.
        int changeCount = reader.readRawUnsignedShort();
        // offset tracks the top of the next child in the new list, measured from -offsetBase, and
        // is compared with scrollY to decide whether a change lies above the viewport.
        int offset = -container.offsetBase;
        // A negative scrollY is parked in savedScroll and scrollY is set to 0 for the loop, then
        // added back after all changes; for example -20 becomes 0, the loop may shift it, and -20
        // is added at the end.
        int savedScroll = container.scrollY;
        if (savedScroll < 0) {
            container.scrollY = 0;
        }
        else {
            savedScroll = 0;
        }

        // oldExtent and newExtent sum quota plus height over the old and new children; once they
        // differ, every later carried-over child has moved and gets onChildChanged with true.
        int oldExtent = 0;
        int newExtent = 0;
        int oldIndex = 0;
        // focusIndex records where a removed focused child stood in the new list; -1 means there
        // is no such position.
        int focusIndex = -1;

        for (int change = 0; change < changeCount; ++change) {
            // targetIndex is an index into the old list, and the while loop copies every old child
            // before it unchanged.
            int targetIndex = reader.readRawUnsignedShort();
            byte changeType = reader.readRawByte();

            while (oldIndex < targetIndex) {
                ComponentNode kept;
                try {
                    kept = previous.get(oldIndex);
                } catch (IndexOutOfBoundsException e) {
                    StringBuilder builder = new StringBuilder("[");
                    builder.append("currentClass: ").append(container.getClass().getSimpleName()).append(", ");
                    builder.append("currentSize: ").append(previous.size()).append(", ");
                    builder.append("currentIndex: ").append(oldIndex).append(", ");
                    builder.append("childChangeType: ").append(changeType).append(", ");
                    builder.append("parentChangeType: ").append(flag);

                    if (oldIndex > 0) {
                        builder.append(", ").append("prevComp: ").append(previous.get(oldIndex - 1).getClass().getSimpleName());
                    }

                    builder.append("];;");

                    for (ScrollContainer pc = container.getOwnerNode(); pc != null; pc = pc.getBackground()) {
                        builder.append("[").append(pc.getClass().getSimpleName()).append(";").append(pc.getChildren().size()).append("], ");
                    }

                    throw new IllegalStateException(builder.toString(), e);
                }
                offset += kept.getHeight();
                container.getChildren().add(kept);
                if (oldExtent != newExtent) container.onChildChanged(container.getChildren().size() - 1, kept, true);

                oldExtent += kept.getQuota() + kept.getHeight();
                newExtent += kept.getQuota() + kept.getHeight();
                ++oldIndex;
            }

            int scrollDelta;
            int offsetDelta;
            ComponentNode child;
            switch (changeType) {
                // Removal consumes the old child, drops focus from it, detaches it and counts it
                // only in oldExtent; scrollDelta is minus its height and offset does not advance.
                case 1:
                    child = previous.get(oldIndex);
                    if (container.getCurrentFocusedComponent() == child) {
                        focusIndex = container.getChildren().size();
                        container.currentFocusedComponent = null;
                    }

                    oldExtent += child.getQuota() + child.getHeight();
                    scrollDelta = -child.getHeight();
                    child.parent = null;
                    container.onChildRemoved(container.getChildren().size(), child);
                    oldIndex += 1;
                    offsetDelta = 0;
                    break;
                case 2:
                    // For an insertion the node type byte comes before its body, and the parent is
                    // set before the child's codec reads it with tag 2. oldIndex stays put because
                    // no old child is consumed.
                    byte type = reader.readRawByte();
                    child = DefaultStates.newNode(type);
                    child.parent = container;
                    child.getCodec().readByTag(reader, changeType, child);
                    int addedIndex = container.getChildren().size();
                    container.getChildren().add(child);
                    container.onChildAdded(addedIndex, child);
                    newExtent += child.getQuota() + child.getHeight();
                    offsetDelta = child.getHeight();
                    scrollDelta = child.getHeight();
                    break;
                // For an update in place, the child's own codec reads the same tag, and
                // scrollDelta is its change in height; for example 40 to 55 gives 15.
                case 3:
                case 4:
                case 5:
                case 6:
                    child = previous.get(oldIndex);
                    int oldHeight = child.getHeight();
                    oldExtent += child.getQuota() + child.getHeight();
                    child.getCodec().readByTag(reader, changeType, child);
                    newExtent += child.getQuota() + child.getHeight();
                    int addIndex = container.getChildren().size();
                    container.getChildren().add(child);
                    container.onChildChanged(addIndex, child, false);
                    offsetDelta = child.getHeight();
                    scrollDelta = offsetDelta - oldHeight;
                    oldIndex += 1;
                    break;
                // Unknown types are reported when a window manager exists and otherwise skipped;
                // oldIndex is not advanced, so the old child is still copied later.
                default:
                    if (container.getScreen().windowManager != null) {
                        container.getScreen().windowManager.errorReporter.report(
                                (short) 2,
                                (short) 308,
                                "Unknown change type received: " + changeType);
                    }
                    scrollDelta = 0;
                    offsetDelta = 0;
            }

            // Flag 778 is looked up only when the screen has a window manager.
            boolean runtimeCheck;
            if (container.getScreen().windowManager != null) {
                runtimeCheck = FeatureFlags.isEnabled(778);
            }
            else {
                runtimeCheck = false;
            }

            // A change starting above scrollY shifts scrollY by scrollDelta so visible content
            // stays in place, and with the flag on, changes at a negative offset are left out. For
            // example, scrollY 100 and a removed 30-high child at offset 40 give scrollY 70.
            if ((offset >= 0 || !runtimeCheck) && offset < container.scrollY) {
                container.scrollY += scrollDelta;
            }

            offset += offsetDelta;
        }

        // Old children after the last change are appended in order, and each is still flagged
        // while the extents differ.
        for (; oldIndex < previous.size(); ++oldIndex) {
            ComponentNode rest = previous.get(oldIndex);
            container.getChildren().add(rest);
            if (oldExtent != newExtent) container.onChildChanged(container.getChildren().size() - 1, rest, true);

            oldExtent += rest.getQuota() + rest.getHeight();
            newExtent += rest.getQuota() + rest.getHeight();
        }

        container.scrollY += savedScroll;

        // This finds the focused component's index in the new list; a removed focused child was
        // cleared earlier, so focusIndex then keeps its removal position or -1.
        for (int i = 0; i < container.getChildren().size(); ++i) {
            if (container.getChildren().get(i) == container.getCurrentFocusedComponent()) {
                focusIndex = i;
            }
        }

        // The bounds are rebuilt from scratch, and because minScrollX and maxScrollX start at 0,
        // their range always includes 0.
        container.maxScrollY = 0;
        container.minScrollX = 0;
        container.maxScrollX = 0;
        container.firstFocusableComponent = null;
        MScreen screen = container.getParentScreen();
        PropertyReadable session = null;
        if (screen != null && screen.windowManager != null) {
            session = screen.windowManager.config;
        }
        // Server setting 1547 equal to one measures overflow by quota and height; otherwise by
        // delay and size.
        boolean horizontal = session != null && IntegerDefaults.isOne(session.getInteger(1547));
        // position sums delay plus height of the earlier children in both modes.
        int position = 0;
        boolean focusPlaced = false;

        for (int i = 0; i < container.getChildren().size(); ++i) {
            ComponentNode child = (ComponentNode) container.getChildren().get(i);
            int overflow;
            if (horizontal) {
                overflow = child.getQuota() + position + child.getHeight() - container.getHeight();
            }
            else {
                overflow = child.getDelay() + position + child.getSize() - container.getSize();
            }
            // maxScrollY is the largest overflow of any child past the container and never drops
            // below 0.
            if (overflow > container.maxScrollY) container.maxScrollY = overflow;

            container.minScrollX = Math.min(container.minScrollX, child.getRetryCount());
            container.maxScrollX = Math.max(container.maxScrollX, child.getRetryCount() + child.getCode() - container.getCode());
            position += child.getDelay() + child.getHeight();
            // Focus lands on the first expanded child at or after focusIndex; if there is none, it
            // ends on the last expanded child. With focusIndex -1 the first expanded child wins.
            if (child.isExpanded()) {
                if (container.firstFocusableComponent == null) container.firstFocusableComponent = child;

                if (container.getCurrentFocusedComponent() == null || i < focusIndex || !focusPlaced) {
                    if (i >= focusIndex) focusPlaced = true;
                    container.currentFocusedComponent = child;
                }

                if (container.getCurrentFocusedComponent() == child) child.getHeight();

                container.lastFocusableComponent = child;
            }
        }

        // scrollY is clamped to [0, maxScrollY], and scrollX to [minScrollX, maxScrollX].
        int scroll = container.scrollY;
        if (scroll < 0) {
            container.scrollY = 0;
        }
        else if (scroll > container.maxScrollY) {
            container.scrollY = container.maxScrollY;
        }
        int clamped = container.scrollX;
        if (clamped < container.minScrollX) container.scrollX = container.minScrollX;
        else if (clamped > container.maxScrollX) container.scrollX = container.maxScrollX;

        // The anchor named by hScrollInitialId is notified only when the shared flag is on;
        // readFields does the same without checking the flag.
        if (SingletonFlags.INSTANCE.enabled && container.hScrollInitialId != 0) {
            ViewNode anchor = container.withGravity(container.hScrollInitialId);
            if (anchor != null) {
                container.notifyChildChanged(anchor, true);
            }
        }
    }

    /**
     * A full read takes the container fields, then a short child count, with each child typed and
     * read by DefaultStates.readNode; a count of zero or less adds no children.
     */
    @Override
    public void readFields(DataReader reader, ComponentNode record) {
        ScrollContainer container = (ScrollContainer) record;
        super.readFields(reader, container);
        FlagDecoder.readFields(reader, container, Defaults.noIndex, false);
        short count = reader.readRawShort();

        for (int i = 0; i < count; ++i) {
            container.addChild(DefaultStates.readNode(reader));
        }

        if (container.hScrollInitialId != 0) {
            ViewNode anchor = container.withGravity(container.hScrollInitialId);
            if (anchor != null) {
                container.notifyChildChanged(anchor, true);
            }
        }
    }
}
