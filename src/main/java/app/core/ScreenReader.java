/*
 * Decodes screen state from a DataReader into an existing MScreen in place. readFields reads the
 * base fields through the superclass and then the flag block. readDelta hands a tag byte to the
 * base readByTag and reads the flag block only for tag 3, all between layoutVerticalReverse and
 * layoutVertical. In readFlags, bits of a leading flag word decide which optional fields follow,
 * so every read must stay in stream order.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads MScreen state from a buffer, either in full or as a delta update.
 */
public final class ScreenReader extends ScreenReaderBase {

    public ScreenReader(DefaultStates factory) {
        super(factory);
    }

    /**
     * Item layout is a raw short id, a var-length count, an unsigned-short length and that many
     * bytes. An index outside any of the three item arrays is still consumed through skipItem, so
     * later reads stay aligned. A zero length stores an empty array, not null.
     */
    private static void readItemAt(DataReader reader, int index, MScreen screen) {
        if (index < 0 || index >= screen.getItemIds().length
                || index >= screen.getItemCounts().length
                || index >= screen.getItemData().length) {
            skipItem(reader);
            return;
        }
        screen.getItemIds()[index] = reader.readRawShort();
        screen.getItemCounts()[index] = reader.readVarLength();
        int length = reader.readRawUnsignedShort();
        if (length > 0) {
            byte[] data = new byte[length];
            reader.readBytes(data);
            screen.getItemData()[index] = data;
        }
        else {
            screen.getItemData()[index] = new byte[0];
        }
    }

    /**
     * Consumes exactly the layout readItemAt reads and discards it; the two must change together
     * or the stream loses alignment.
     */
    private static void skipItem(DataReader reader) {
        reader.readRawShort();
        reader.readVarLength();
        int length = reader.readRawUnsignedShort();
        if (length > 0) {
            reader.readBytes(new byte[length]);
        }
    }

    /**
     * The var-length flag word sets several booleans and also decides which optional fields appear
     * later. Example: flags 0xC00 means a scroll offset short and then a session id int follow the
     * four fixed shorts; without those bits neither is read.
     */
    private static void readFlags(DataReader reader, MScreen screen) {
        int flags = reader.readVarLength();
        screen.flagOne = (flags & 1) != 0;
        screen.loading = (flags & 4) != 0;
        screen.flagTwo = (flags & 2) != 0;
        screen.dirty = (flags & 8) != 0;
        screen.failed = (flags & 0x20) != 0;
        screen.uploading = (flags & 0x2000) != 0;
        boolean hasScrollOffset = (flags & 0x400) != 0;
        boolean hasSessionId = (flags & 0x800) != 0;
        boolean hasScreenSets = (flags & 4096) != 0;
        screen.flagThree = false;
        boolean skipByte = (flags & 16384) != 0;
        boolean hasFocusId = (flags & 0x8000) != 0;
        boolean hasPageIndex = (flags & 65536) != 0;
        boolean hasPrimaryType = (flags & 0x20000) != 0;
        boolean hasSecondaryType = (flags & 8388608) != 0;
        boolean hasLongValue = (flags & 16777216) != 0;
        screen.enabled = (flags & 134217728) != 0;
        screen.active = (flags & 268435456) != 0;
        screen.pinned = (flags & 0x2000000) != 0;
        screen.flagThree = (flags & 262144) != 0;
        screen.stacked = (flags & 0x80000) != 0;
        screen.pendingSwitch = (flags & 1048576) != 0;
        screen.activeScreenId = reader.readRawShort();
        // Counts are unsigned bytes, so 0 to 255 pairs. The arrays are reallocated only when the
        // count differs from their length, otherwise overwritten in place. A count of zero sets
        // both to null.
        short keyCount = reader.readRawUnsignedByte();
        if (keyCount > 0) {
            if (screen.commandKeys == null || screen.commandKeys.length != keyCount) {
                screen.commandKeys = new short[keyCount];
                screen.commandCodesA = new short[keyCount];
            }

            for (int i = 0; i < keyCount; ++i) {
                screen.commandKeys[i] = reader.readRawShort();
                screen.commandCodesA[i] = reader.readRawShort();
            }
        }
        else {
            screen.commandKeys = null;
            screen.commandCodesA = null;
        }

        // Same pair layout and reuse rule, for the id and code-B arrays.
        short idCount = reader.readRawUnsignedByte();
        if (idCount > 0) {
            if (screen.commandIds == null || screen.commandIds.length != idCount) {
                screen.commandIds = new short[idCount];
                screen.commandCodesB = new short[idCount];
            }

            for (int i = 0; i < idCount; ++i) {
                screen.commandIds[i] = reader.readRawShort();
                screen.commandCodesB[i] = reader.readRawShort();
            }
        }
        else {
            screen.commandIds = null;
            screen.commandCodesB = null;
        }

        // When set, only the listed item indices are updated
        boolean partialItems = (flags & 0x10) != 0;
        int itemCount = reader.readRawUnsignedShort();
        if (itemCount > 0) {
            if (partialItems) {
                // A signed short; each update carries its own index, and a negative count reads
                // none.
                int updateCount = reader.readRawShort();
                short[] ids = screen.getItemIds();
                int[] counts = screen.getItemCounts();
                byte[][] data = screen.getItemData();
                int length = ids.length;
                // The old arrays are held before resizeItems so stored items survive a size
                // change. Example: 5 stored and itemCount 8 copies entries 0 to 4 back, then only
                // the listed indices are overwritten.
                if (itemCount != length) {
                    screen.resizeItems(itemCount);
                    int min = Math.min(itemCount, length);
                    System.arraycopy(ids, 0, screen.getItemIds(), 0, min);
                    System.arraycopy(counts, 0, screen.getItemCounts(), 0, min);
                    System.arraycopy(data, 0, screen.getItemData(), 0, min);
                }

                for (int i = 0; i < updateCount; ++i) {
                    readItemAt(reader, reader.readRawShort(), screen);
                }
            }
            else {
                // A full update resizes and reads every index from 0 in order.
                screen.resizeItems(itemCount);
                for (int i = 0; i < itemCount; ++i) {
                    readItemAt(reader, i, screen);
                }
            }
        }
        else {
            screen.resizeItems(0);
        }

        short valueCount = reader.readRawUnsignedByte();
        if (valueCount > 0) {
            if (screen.commandTypes == null || screen.commandTypes.length != valueCount) {
                screen.commandTypes = new byte[valueCount];
                screen.commandValues = new short[valueCount];
            }

            for (int i = 0; i < valueCount; ++i) {
                screen.commandTypes[i] = reader.readRawByte();
                screen.commandValues[i] = reader.readRawShort();
            }
        }
        else {
            screen.commandTypes = null;
            screen.commandValues = null;
        }

        // These four shorts are always present, before any optional field.
        screen.defaultHeight = reader.readRawShort();
        screen.shortTwo = reader.readRawShort();
        screen.shortOne = reader.readRawShort();
        screen.shortThree = reader.readRawShort();
        // Bit 0x40 can only set reloading; a clear bit leaves the earlier value.
        if ((flags & 0x40) != 0) {
            screen.reloading = true;
        }

        // A missing scroll offset resets to 0, while a missing session id keeps its previous
        // value.
        if (hasScrollOffset) screen.scrollOffset = reader.readRawShort();
        else screen.scrollOffset = 0;
        if (hasSessionId) screen.sessionId = reader.readRawInt();
        // Each listed set replaces the entry under its key, leaving other keys; a clear bit
        // empties the whole map.
        if (hasScreenSets) {
            int setCount = reader.readRawUnsignedShort();

            for (int i = 0; i < setCount; ++i) {
                short key = reader.readRawShort();
                int size = reader.readRawUnsignedShort();
                Set values = new HashSet<>(size);

                for (int j = 0; j < size; ++j) {
                    values.add(reader.readRawShort());
                }

                screen.screenSets.put(key, new HashSet<>(values));
            }
        }
        else {
            screen.screenSets.clear();
        }

        // Read only to keep the stream aligned; the value is dropped.
        if (skipByte) {
            reader.readRawByte();
        }

        // Focus id and page index default to 0 but are stored only after the optional type bytes
        // are read; absent type bytes keep old values.
        short focusId;
        if (hasFocusId) {
            focusId = reader.readRawShort();
        }
        else {
            focusId = 0;
        }

        short pageIndex;
        if (hasPageIndex) {
            pageIndex = reader.readRawShort();
        }
        else {
            pageIndex = 0;
        }

        if (hasPrimaryType) {
            screen.primaryType = reader.readRawByte();
        }

        if (hasSecondaryType) {
            screen.secondaryType = reader.readRawByte();
        }

        screen.focusId = focusId;
        screen.pageIndex = pageIndex;
        // The mode byte follows only when bit 0x40000 set flagThree. Values 1, 2 and 3 pick
        // MODE_FIRST, MODE_SECOND and MODE_THIRD; any other, for example 7, picks MODE_DEFAULT.
        if (screen.flagThree) {
            byte modeValue = Byte.valueOf(reader.readRawByte());
            if (modeValue != 1) {
                if (modeValue != 2) {
                    if (modeValue != 3) {
                        screen.mode = Constants.MODE_DEFAULT;
                    }
                    else {
                        screen.mode = Constants.MODE_THIRD;
                    }
                }
                else {
                    screen.mode = Constants.MODE_SECOND;
                }
            }
            else {
                screen.mode = Constants.MODE_FIRST;
            }
        }

        if ((flags & 0x400000) != 0) {
            screen.boxedId = reader.readRawShort();
            screen.scrollable = reader.readBool();
        }
        else {
            screen.boxedId = null;
            screen.scrollable = false;
        }

        if (hasLongValue) {
            screen.longValue = reader.readRawLong();
        }
        else {
            screen.longValue = -1L;
        }

        // Present only with bit 0x20000000, in this order; otherwise the four fields keep old
        // values.
        if ((flags & 0x20000000) != 0) {
            screen.sizeMode = reader.readRawByte();
            screen.anchorY = reader.readRawShort();
            screen.sizeFlag = reader.readRawByte();
            screen.anchorX = reader.readRawShort();
        }

        screen.expanded = (flags & 1073741824) != 0;
        // The tail is always read: a short, a boolean, and a var-length word of which only the low
        // bit is used.
        screen.pageCursor = reader.readRawShort();
        screen.collapsed = reader.readBool();
        screen.selected = (reader.readVarLength() & 1) != 0;
    }

    /**
     * Tagged reads of a whole screen are refused; deltas go through readDelta.
     */
    @Override
    public final void readByTag(DataReader reader, byte flag, ComponentNode record) {
        throw new UnsupportedOperationException();
    }

    /**
     * After the base fields and flag block, the active screen is refreshed when an active id is
     * set or the state is a spatial cluster. The tree is enabled only when something has focus.
     */
    @Override
    public final void readFields(DataReader reader, ComponentNode record) {
        MScreen screen = (MScreen) record;
        super.readFields(reader, screen);
        readFlags(reader, screen);
        if (screen.activeScreenId != 0 || ((ScrollableComponentState) screen).spatialCluster) {
            MScreen.refreshActiveScreen(screen);
        }

        if (screen.getCurrentFocusedComponent() != null) {
            screen.setEnabledRecursive(true);
        }
    }

    /**
     * Unlike readFields, the refresh also needs failed to be set, and the tree is always enabled.
     * A parentView with no parent screen is replaced by the screen itself.
     */
    public final void readDelta(DataReader reader, MScreen screen) {
        screen.layoutVerticalReverse();
        byte flag = reader.readRawByte();
        super.readByTag(reader, flag, screen);
        if (flag == 3) {
            readFlags(reader, screen);
        }
        screen.layoutVertical();
        if (screen.failed && (screen.activeScreenId != 0 || ((ScrollableComponentState) screen).spatialCluster)) {
            MScreen.refreshActiveScreen(screen);
        }

        if (screen.parentView.getParentScreen() == null) {
            screen.parentView = screen;
        }
        screen.setEnabledRecursive(true);
    }
}
