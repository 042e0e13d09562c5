/*
 * Decodes a media picker node from a stream in a fixed order that must match the writer field for
 * field: the base fields first, then each picker field. Each optional part is a boolean presence
 * flag followed by its value. Reading any field out of order or with the wrong width would shift
 * every later one.
 */
package app.core;

/**
 * Reads a media picker component: the base fields, then the picker fields in their declared
 * order. The id array and the header component are each preceded by a presence flag.
 */
public final class TouchHelper extends MessageCodec {
    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        // A node of any other type fails here with a ClassCastException before anything is read.
        MediaPickerConfigBase picker = (MediaPickerConfigBase) node;
        super.readFields(reader, picker);
        picker.successActionId = reader.readRawShort();
        // When the flag is false, mediaIds becomes null rather than an empty array. When it is
        // true, a length comes next: 3 means three raw longs follow.
        if (reader.readBool()) {
            long[] ids = new long[reader.readVarLength()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = reader.readRawLong();
            }
            picker.mediaIds = ids;
        } else {
            picker.mediaIds = null;
        }
        picker.composerScreenId = reader.readRawInt();
        picker.extraTileItemsEncodedJson = reader.readNullableString();
        picker.cancelActionId = reader.readRawShort();
        picker.errorActionId = reader.readRawShort();
        picker.spaceErrorActionId = reader.readRawShort();
        picker.videoWillBeAutoTrimmedActionId = reader.readRawShort();
        picker.videoAutoTrimmingDuration = reader.readRawInt();
        picker.exceedVideoUploadFileSizeLimitActionId = reader.readRawShort();
        picker.videoUploadFileSizeLimitInBytes = reader.readRawInt();
        picker.mediaPickerSessionId = reader.readNullableString();
        picker.mediaPickerCreationSessionId = reader.readNullableString();
        picker.mediaPickerDestinationSurface = reader.readNullableString();
        // The header is a whole nested node decoded by DefaultStates. A false flag leaves it null
        // and reads nothing more for it.
        picker.header = reader.readBool() ? DefaultStates.readNode(reader) : null;
        picker.useActionIdFallbackRecycledEvent = reader.readBool();
        picker.mediaPickerName = reader.readNullableString();
        picker.mediaUploadType = reader.readRawByte();
        picker.thumbnailAspectRatio = reader.readFloatValue();
        picker.doneButtonText = reader.readNullableString();
        picker.doneButtonBackgroundColor = reader.readRawInt();
        picker.doneButtonTextColor = reader.readRawInt();
        picker.enableMultiSelection = reader.readBool();
        picker.maxSelectedImageCount = reader.readRawInt();
        picker.maxSelectedVideoCount = reader.readRawInt();
        picker.exceedMaxPhotoSelectedActionId = reader.readRawShort();
        picker.exceedMaxVideoSelectedActionId = reader.readRawShort();
        picker.canNotSelectVideoInPhotoSelectionModeActionId = reader.readRawShort();
        picker.canNotSelectPhotoInVideoSelectionModeActionId = reader.readRawShort();
    }
}
