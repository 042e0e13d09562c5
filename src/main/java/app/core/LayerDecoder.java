/*
 * Reads an ImageComponent's image fields after its superclass fields. A full decode through
 * readFields(src, dst) resets absent values to defaults, while a tag-6 entry in readByTag patches
 * an existing component in update mode. Both pass Defaults.noIndex as codeVersion, so that value
 * decides which bits are read. The top-level header comes first, followed by the crop parameters
 * and the remote image info, each with its own header from bit zero.
 */
package app.core;

import static app.core.FlagDecoder.readFlagByte;
import static app.core.FlagDecoder.testBit;

/**
 * Decodes ImageComponent image fields with the same packed presence bits and update rules as
 * FlagDecoder.
 */
public final class LayerDecoder extends MessageCodec {
  /**
   * The gates run 1703, 1691, 1644, 1618, 1619, 1587, 1566, 1515 and 1509, so bit positions follow
   * this order rather than version number; at version 1618 the 1619 bit is skipped and the 1587
   * pair follows the crop pair.
   */
  public static void readFields(DataReader src, ImageComponent dst, int codeVersion, boolean update) {
    boolean hasImageAreaCropParams = false;
    boolean clearImageAreaCropParams = false;
    boolean hasImageTint = false;
    boolean hasRemoteImageInfo = false;
    boolean clearRemoteImageInfo = false;
    boolean hasPlaceholderImageId = false;
    boolean hasImagePreviewPayload = false;
    boolean hasImageAccentColor = false;
    int offset = 0;
    byte flags = 0;
    // autoPlay, animatedGif and placeholderSufficient are written whenever their gate passes, in
    // both modes.
    if (codeVersion >= 1703) {
      flags = readFlagByte(flags, offset, src);
      dst.autoPlay = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1691) {
      flags = readFlagByte(flags, offset, src);
      dst.animatedGif = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1644) {
      flags = readFlagByte(flags, offset, src);
      dst.placeholderSufficient = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1618) {
      flags = readFlagByte(flags, offset, src);
      hasImageAreaCropParams = testBit(flags, offset);
      offset++;
      flags = readFlagByte(flags, offset, src);
      clearImageAreaCropParams = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1619) {
      flags = readFlagByte(flags, offset, src);
      hasImageTint = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1587) {
      flags = readFlagByte(flags, offset, src);
      hasRemoteImageInfo = testBit(flags, offset);
      offset++;
      flags = readFlagByte(flags, offset, src);
      clearRemoteImageInfo = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1566) {
      flags = readFlagByte(flags, offset, src);
      hasPlaceholderImageId = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1515) {
      flags = readFlagByte(flags, offset, src);
      hasImagePreviewPayload = testBit(flags, offset);
      offset++;
    }
    if (codeVersion >= 1509) {
      flags = readFlagByte(flags, offset, src);
      hasImageAccentColor = testBit(flags, offset);
      offset++;
    }
    if (hasImageAreaCropParams) {
      ImageCropParams owner;
      // An update edits the existing crop object; otherwise a new one gets the defaults below.
      if (update && dst.imageAreaCropParams != null) {
        owner = dst.imageAreaCropParams;
      } else {
        owner = new ImageCropParams();
      }
      boolean hasRotation = false;
      boolean hasFocusX = false;
      boolean hasFocusY = false;
      flags = 0;
      int innerOffset = 0;
      // The rotation bit, present from 1757, is numbered first in this header, ahead of the 1618
      // flip and focus bits.
      if (codeVersion >= 1757) {
        flags = readFlagByte(flags, innerOffset, src);
        hasRotation = testBit(flags, innerOffset++);
      }
      if (codeVersion >= 1618) {
        flags = readFlagByte(flags, innerOffset, src);
        owner.flipX = testBit(flags, innerOffset++);
      }
      if (codeVersion >= 1618) {
        flags = readFlagByte(flags, innerOffset, src);
        owner.flipY = testBit(flags, innerOffset++);
      }
      if (codeVersion >= 1618) {
        flags = readFlagByte(flags, innerOffset, src);
        hasFocusX = testBit(flags, innerOffset++);
      }
      if (codeVersion >= 1618) {
        flags = readFlagByte(flags, innerOffset, src);
        hasFocusY = testBit(flags, innerOffset++);
      }
      if (hasRotation) {
        owner.rotation = src.readVarInt();
      } else if (!update) {
        owner.rotation = 0;
      }
      if (hasFocusX) {
        owner.focusX = src.readDoubleValue();
      } else if (!update) {
        owner.focusX = 0.5D;
      }
      if (hasFocusY) {
        owner.focusY = src.readDoubleValue();
      } else if (!update) {
        owner.focusY = 0.5D;
      }
      dst.imageAreaCropParams = owner;
    } else if (!update) {
      dst.imageAreaCropParams = null;
    }
    // Clear bits apply after the read, so a set clear bit removes the object even when its has-bit
    // was also set.
    if (clearImageAreaCropParams) {
      dst.imageAreaCropParams = null;
    }
    if (hasImageTint) {
      dst.imageTint = src.readVarInt();
    } else if (!update) {
      dst.imageTint = 0;
    }
    if (hasRemoteImageInfo) {
      DecodeOptions owner;
      if (update && dst.remoteImageInfo != null) {
        owner = dst.remoteImageInfo;
      } else {
        owner = new DecodeOptions();
      }
      boolean hasLabel = false;
      flags = 0;
      int innerOffset = 0;
      if (codeVersion >= 1587) {
        flags = readFlagByte(flags, innerOffset, src);
        owner.progressive = testBit(flags, innerOffset++);
      }
      // cacheable, gated at 1837, sits between progressive and the label bit, so its presence
      // shifts the label bit by one.
      if (codeVersion >= 1837) {
        flags = readFlagByte(flags, innerOffset, src);
        owner.cacheable = testBit(flags, innerOffset++);
      }
      if (codeVersion >= 1587) {
        flags = readFlagByte(flags, innerOffset, src);
        hasLabel = testBit(flags, innerOffset++);
      }
      if (hasLabel) {
        owner.label = src.readNullableString();
      } else if (!update) {
        owner.label = null;
      }
      dst.remoteImageInfo = owner;
    } else if (!update) {
      dst.remoteImageInfo = null;
    }
    if (clearRemoteImageInfo) {
      dst.remoteImageInfo = null;
    }
    if (hasPlaceholderImageId) {
      // placeholderImageId is read as a raw long rather than a varint.
      dst.placeholderImageId = src.readRawLong();
    } else if (!update) {
      dst.placeholderImageId = 0L;
    }
    if (hasImagePreviewPayload) {
      dst.imagePreviewPayload = src.readNullableString();
    } else if (!update) {
      dst.imagePreviewPayload = null;
    }
    if (hasImageAccentColor) {
      dst.imageAccentColor = src.readVarInt();
    } else if (!update) {
      dst.imageAccentColor = -8355712;
    }
  }

  @Override
  public final void readByTag(DataReader src, byte fieldType, ComponentNode dst) {
    if (fieldType == 6) {
      super.readByTag(src, fieldType, dst);
      readFields(src, (ImageComponent) dst, Defaults.noIndex, true);
    } else {
      super.readByTag(src, fieldType, dst);
    }
  }

  @Override
  public final void readFields(DataReader src, ComponentNode dst) {
    ImageComponent nested = (ImageComponent) dst;
    super.readFields(src, nested);
    readFields(src, nested, Defaults.noIndex, false);
  }
}
