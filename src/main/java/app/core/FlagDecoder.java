/*
 * Decoding runs in one pass over a DataReader. readFields reads a packed run of presence bits,
 * whose count depends on codeVersion, and then reads values only for the set bits, in a fixed
 * order. The update flag chooses between a full decode, where absent fields fall back to defaults,
 * and a delta decode that keeps what dst already holds. readFlagByte and testBit share a running
 * bit offset, and a byte is pulled from the stream only at multiples of eight. So offsets must
 * start at zero and must not skip a multiple of eight; nested records restart their own offset at
 * zero.
 */
package app.core;

import java.util.Arrays;

/**
 * Decodes the fields of a ScrollContainer: first every presence bit, gated by codeVersion, then the values
 * those bits announce.
 */
public final class FlagDecoder {
  // Presence flags are packed eight to a byte; a new byte is read at every eighth flag.
  public static byte readFlagByte(byte current, int offset, DataReader input) {
    // Otherwise current is returned unchanged, so the caller must pass back the byte it got from
    // the previous call.
    return (offset % 8 == 0) ? input.readRawByte() : current;
  }

  /**
   * dst is filled in place. In update mode it must already hold the previous state, because absent
   * fields, existing prefetched arrays and the existing component-type object are kept and
   * modified.
   */
  public static void readFields(DataReader input, ScrollContainer dst, int codeVersion, boolean update) {
    int offset = 0;
    byte flags = 0;
    boolean hasImageArea = false;
    boolean hasPrefetched = false;
    boolean clearPrefetched = false;
    boolean hasComponentType = false;
    boolean clearComponentType = false;
    boolean hasTargetId = false;
    boolean hasAttributionId = false;
    boolean hasQuickReturnBottomVisibleHeight = false;
    boolean hasQuickReturnTopVisibleHeight = false;
    boolean hasQuickReturnSectionType = false;
    boolean hasNavigationBarToggleAction = false;
    boolean hasHScrollInitialId = false;
    boolean hasHScrollSnapOffset = false;
    boolean hasHScrollSnapType = false;
    boolean hasPullToRefreshAction = false;
    boolean hasPullToRefreshSize = false;
    boolean hasScrollSteps = false;
    boolean hasScrollSize = false;
    boolean hasSoftKeyboardShown = false;
    boolean hasSoftKeyboardHide = false;
    // Gates run from newest codeVersion down, but offsets stay dense: a failed gate reads no bit,
    // so every later flag moves down one place. At codeVersion 1828 or above, 37 flags fill five
    // bytes; between 1087 and 1295 only the 26 flags gated at 1087 are read, in four bytes.
    if (codeVersion >= 1740) {
      flags = readFlagByte(flags, offset, input);
      // Flags that map straight onto dst booleans are written even in update mode, and when their
      // gate fails the field is left as it is.
      dst.forceRecyclerView = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1606) {
      flags = readFlagByte(flags, offset, input);
      hasImageArea = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1510) {
      flags = readFlagByte(flags, offset, input);
      hasPrefetched = testBit(flags, offset++);
      flags = readFlagByte(flags, offset, input);
      clearPrefetched = testBit(flags, offset++);
    }
    if (codeVersion >= 1470) {
      flags = readFlagByte(flags, offset, input);
      hasComponentType = testBit(flags, offset++);
      flags = readFlagByte(flags, offset, input);
      clearComponentType = testBit(flags, offset++);
    }
    if (codeVersion >= 1463) {
      flags = readFlagByte(flags, offset, input);
      offset++;
    }
    if (codeVersion >= 1296) {
      flags = readFlagByte(flags, offset, input);
      dst.spatialCluster = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasTargetId = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.quickReturnSection = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.quickReturn = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.disallowPropagateHscrollTouch = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.enableDefaultAnimations = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.flingSpeedAdjusted = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.shiftOnSoftKeyboardShown = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.extraScrollAllowed = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.alwaysFocusFirst = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.pullToRefreshAllowed = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.horizontallyScrollable = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.adjustOnNavigationBarToggle = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.adjustOnSoftKeyboardShown = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      dst.splitContainer = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasAttributionId = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasQuickReturnBottomVisibleHeight = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasQuickReturnTopVisibleHeight = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasQuickReturnSectionType = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasNavigationBarToggleAction = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasHScrollInitialId = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasHScrollSnapOffset = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasHScrollSnapType = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasPullToRefreshAction = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasPullToRefreshSize = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasScrollSteps = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1087) {
      flags = readFlagByte(flags, offset, input);
      hasScrollSize = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1333) {
      flags = readFlagByte(flags, offset, input);
      hasSoftKeyboardShown = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1333) {
      flags = readFlagByte(flags, offset, input);
      hasSoftKeyboardHide = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1828) {
      flags = readFlagByte(flags, offset, input);
      dst.shiftOnCollapsibleTopShown = testBit(flags, offset);
      offset++;
    }
    // Values follow in a fixed order that differs from the flag order: image area, prefetched
    // images, component type, then the scalar fields.
    if (hasImageArea) {
      // The linked node must be an ImageComponent or the cast throws; it gets dst as its parent.
      ImageComponent owner = (ImageComponent) DefaultStates.readNode(input);
      dst.setImageArea(owner);
      owner.parent = dst;
    } else {
      dst.setImageArea(null);
    }
    if (hasPrefetched) {
      if (dst.getPrefetchedImages() == null) {
        dst.prefetchedImages = new IntKeyedMap(16);
      }
      // Each added entry is a key, then a length n+1 for n slots, then two flag bits per slot,
      // then the slots' states. A length of 0 adds nothing for that key.
      int cntAdd = input.readVarLength();
      for (int i = 0; i < cntAdd; i++) {
        int key = input.readVarInt();
        int arrLen = input.readVarLength();
        if (arrLen > 0) {
          boolean[] isUse = new boolean[arrLen - 1];
          boolean[] isRemove = new boolean[arrLen - 1];
          flags = 0;
          // Slot j owns bit 2j (use) and bit 2j+1 (remove), so one byte covers four slots. With 5
          // slots, slot 4 reads bits 0 and 1 of a second byte.
          for (int j = 0; j < arrLen - 1; j++) {
            flags = readFlagByte(flags, j * 2, input);
            isUse[j] = testBit(flags, j * 2);
            isRemove[j] = testBit(flags, (j * 2) + 1);
          }
          LongShortStateBase[] resList;
          // In update mode the key's existing array is copied to the new length, truncated or
          // padded with nulls, so unchanged slots keep their objects.
          if (update) {
            if (dst.getPrefetchedImages() == null) {
              resList = new LongShortStateBase[arrLen - 1];
            } else {
              if (dst.getPrefetchedImages().get(key) != null) {
                resList = (LongShortStateBase[]) Arrays.copyOf((Object[]) dst.getPrefetchedImages().get(key), arrLen - 1);
              } else {
                resList = new LongShortStateBase[arrLen - 1];
              }
            }
          } else {
            resList = new LongShortStateBase[arrLen - 1];
          }
          for (int j = 0; j < arrLen - 1; j++) {
            // Slots marked for removal are not created unless their state is read.
            if (resList[j] == null && (isUse[j] || !isRemove[j])) {
              resList[j] = new LongShortStateBase();
            }
            if (isUse[j]) {
              LongShortStateBase owner = resList[j];
              boolean hasTimestampValue = false;
              boolean hasPriorityValue = false;
              boolean hasOrderValue = false;
              flags = 0;
              int innerOffset = 0;
              // Each used slot carries its own flag byte ahead of its values, restarting at offset
              // zero.
              if (codeVersion >= 1510) {
                flags = readFlagByte(flags, innerOffset, input);
                hasTimestampValue = testBit(flags, innerOffset++);
                flags = readFlagByte(flags, innerOffset, input);
                hasPriorityValue = testBit(flags, innerOffset++);
                flags = readFlagByte(flags, innerOffset, input);
                hasOrderValue = testBit(flags, innerOffset++);
              }
              // Absent values keep the slot's current value when updating. Otherwise they reset to
              // timestamp -1, priority 0 and order -1.
              if (hasTimestampValue) {
                owner.timestamp = input.readRawLong();
              } else if (!update) {
                owner.timestamp = -1;
              }
              if (hasPriorityValue) {
                // The var int is narrowed to 16 bits, so values outside the short range wrap.
                owner.priority = (short) input.readVarInt();
              } else if (!update) {
                owner.priority = 0;
              }
              if (hasOrderValue) {
                owner.order = (short) input.readVarInt();
              } else if (!update) {
                owner.order = -1;
              }
            }
            // Removal is applied after any read, so a slot with both bits set still consumes its
            // state bytes but ends up null.
            if (isRemove[j]) {
              resList[j] = null;
            }
          }
          // The rebuilt array replaces whatever the key held before.
          dst.getPrefetchedImages().put(key, resList);
        }
      }
      // Keys to remove come after all additions, so a key that is both added and removed in one
      // decode ends up gone.
      int cntRemove = input.readVarLength();
      for (int i = 0; i < cntRemove; i++) {
        int key = input.readVarInt();
        dst.getPrefetchedImages().remove(key);
      }
    }
    // This is checked after the merge above, so a clear bit wins over additions in the same
    // decode.
    if (clearPrefetched) {
      dst.prefetchedImages = null;
    }
    if (hasComponentType) {
      BloksComponentType owner;
      // Updating reuses the existing object, so only the fields present below are changed.
      if (update && dst.flexboxParentParams != null) {
        owner = dst.flexboxParentParams;
      } else {
        owner = new BloksComponentType();
      }
      boolean hasKind = false;
      boolean hasVariant = false;
      boolean hasState = false;
      boolean hasSize = false;
      boolean hasStyle = false;
      flags = 0;
      // The component type's five flags sit in their own byte, starting at offset zero.
      int innerOffset = 0;
      if (codeVersion >= 1463) {
        flags = readFlagByte(flags, innerOffset, input);
        hasKind = testBit(flags, innerOffset++);
        flags = readFlagByte(flags, innerOffset, input);
        hasVariant = testBit(flags, innerOffset++);
        flags = readFlagByte(flags, innerOffset, input);
        hasState = testBit(flags, innerOffset++);
        flags = readFlagByte(flags, innerOffset, input);
        hasSize = testBit(flags, innerOffset++);
        flags = readFlagByte(flags, innerOffset, input);
        hasStyle = testBit(flags, innerOffset++);
      }
      // In a full decode each of the five fields defaults to 1.
      if (hasKind) {
        owner.flexDirection = input.readRawByte();
      } else if (!update) {
        owner.flexDirection = 1;
      }
      if (hasVariant) {
        owner.justifyContent = input.readRawByte();
      } else if (!update) {
        owner.justifyContent = 1;
      }
      if (hasState) {
        owner.alignItems = input.readRawByte();
      } else if (!update) {
        owner.alignItems = 1;
      }
      if (hasSize) {
        owner.flexWrap = input.readRawByte();
      } else if (!update) {
        owner.flexWrap = 1;
      }
      if (hasStyle) {
        owner.alignContent = input.readRawByte();
      } else if (!update) {
        owner.alignContent = 1;
      }
      dst.flexboxParentParams = owner;
    } else if (!update) {
      // A full decode without the bit drops any earlier component type.
      dst.flexboxParentParams = null;
    }
    // This is applied last, so the clear bit overrides a component type that was just read.
    if (clearComponentType) {
      dst.flexboxParentParams = null;
    }
    // Each scalar from here on follows the same rule: it is read when its bit is set, and
    // otherwise reset to its default only in a full decode.
    if (hasTargetId) {
      dst.targetId = input.readVarInt();
    } else if (!update) {
      dst.targetId = -1;
    }
    if (hasAttributionId) {
      dst.attributionId = (short) input.readVarInt();
    } else if (!update) {
      dst.attributionId = 0;
    }
    if (hasQuickReturnBottomVisibleHeight) {
      dst.quickReturnBottomVisibleHeight = (short) input.readVarInt();
    } else if (!update) {
      dst.quickReturnBottomVisibleHeight = 0;
    }
    if (hasQuickReturnTopVisibleHeight) {
      dst.quickReturnTopVisibleHeight = (short) input.readVarInt();
    } else if (!update) {
      dst.quickReturnTopVisibleHeight = 0;
    }
    if (hasQuickReturnSectionType) {
      dst.quickReturnSectionType = input.readRawByte();
    } else if (!update) {
      dst.quickReturnSectionType = 0;
    }
    if (hasNavigationBarToggleAction) {
      dst.navigationBarToggleAction = input.readRawByte();
    } else if (!update) {
      dst.navigationBarToggleAction = 0;
    }
    if (hasHScrollInitialId) {
      short initialId = (short) input.readVarInt();
      // The existing entry is cleared before the id changes, both when a new id is read and when a
      // full decode resets it.
      dst.clearHScrollInitialIdEntry();
      dst.hScrollInitialId = initialId;
    } else if (!update) {
      dst.clearHScrollInitialIdEntry();
      dst.hScrollInitialId = 0;
    }
    if (hasHScrollSnapOffset) {
      dst.hScrollSnapOffset = (short) input.readVarInt();
    } else if (!update) {
      dst.hScrollSnapOffset = 0;
    }
    if (hasHScrollSnapType) {
      dst.hscrollSnapType = input.readRawByte();
    } else if (!update) {
      dst.hscrollSnapType = 1;
    }
    if (hasPullToRefreshAction) {
      dst.pullToRefreshAction = (short) input.readVarInt();
    } else if (!update) {
      dst.pullToRefreshAction = 0;
    }
    if (hasPullToRefreshSize) {
      dst.pullToRefreshSize = input.readVarInt();
    } else if (!update) {
      dst.pullToRefreshSize = 0;
    }
    if (hasScrollSteps) {
      // Stored as an unsigned byte offset by 128, giving -128..127: 130 decodes to 2 and 0 decodes
      // to -128.
      dst.scrollSteps = (byte) (input.readRawUnsignedByte() - 128);
    } else if (!update) {
      dst.scrollSteps = (byte) -127;
    }
    if (hasScrollSize) {
      // The same scheme over 16 bits: unsigned 32770 decodes to 2, and the full-decode default is
      // -32767.
      dst.scrollSize = (short) (input.readRawUnsignedShort() - 32768);
    } else if (!update) {
      dst.scrollSize = (short) -32767;
    }
    if (hasSoftKeyboardShown) {
      dst.softKeyboardShownActiondId = (short) input.readVarInt();
    } else if (!update) {
      dst.softKeyboardShownActiondId = 0;
    }
    if (hasSoftKeyboardHide) {
      dst.softKeyboardHideActiondId = (short) input.readVarInt();
    } else if (!update) {
      dst.softKeyboardHideActiondId = 0;
    }
  }

  /**
   * Only offset mod 8 matters, least significant bit first: offset 10 tests mask 4 of the current
   * byte.
   */
  public static boolean testBit(byte flags, int offset) {
    return ((1 << (offset % 8)) & flags) != 0;
  }
}
