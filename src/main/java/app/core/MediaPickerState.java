/*
 * Collects media picker arguments. argumentKeys lists seventeen names in alphabetical order, and
 * dirtyFlags has one bit position for each. initialize clears the flags after binding the context
 * and state.
 */
package app.core;

import java.util.BitSet;

public final class MediaPickerState extends ComponentBuilder {

    public final String[] argumentKeys = new String[] {
        "composerScreenId", "creationSessionId", "destinationSurface", "extraTileItemsEncodedJson", "isMultiSelectionEnabled", "maxSelectedImageCount", "maxSelectedVideoCount", "mediaIds", "mediaPickerSessionId", "mediaUploadType", "nextButtonBackgroundColor", "nextButtonText", "nextButtonTextColor", "thumbnailAspectRatio", "videoAutoTrimmingDuration", "videoUploadFileSizeLimitInBytes", "windowManager"
    };

    /**
     * Sized 17, the length of argumentKeys.
     */
    public final BitSet dirtyFlags = new BitSet(17);

    public ComponentContext windowManager;

    public MediaPickerSpec state;

    // Binds the builder to a context and state and resets the set-argument flags.
    public static void initialize(MediaPickerState ref, ComponentContext context, MediaPickerSpec stateParam) {
        ref.init(context, stateParam);
        ref.state = stateParam;
        ref.windowManager = context;
        ref.dirtyFlags.clear();
    }
}
