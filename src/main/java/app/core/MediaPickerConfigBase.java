/*
 * Holds a media picker's settings as public fields and adds a string-keyed property interface on
 * top, so generic code can read and write each field by name. getProperty and setProperty map a
 * key equal to a field name onto that field. Reads box the value and writes cast or unbox it, and
 * any other key passes to ComponentNode so inherited properties stay reachable. Nothing here
 * checks values or requires an order of calls, so a later read returns whatever was last stored.
 */
package app.core;

public class MediaPickerConfigBase extends ComponentNode implements DrawableState {

    /**
     * Each short-typed action id field is only stored and returned here; because the field is a
     * short, setProperty needs a boxed Short, and an Integer such as 5 fails the cast with a
     * ClassCastException.
     */
    public short successActionId = 0;

    /**
     * Shared by reference in both directions: setProperty keeps the caller's array and getProperty
     * hands back that same array, so a change through either side shows on the other. Null until
     * set.
     */
    public long[] mediaIds = null;

    public int composerScreenId = 0;

    /**
     * Kept as an opaque String; nothing in this class parses it.
     */
    public String extraTileItemsEncodedJson = null;

    public short cancelActionId = 0;

    public short errorActionId = 0;

    public short spaceErrorActionId = 0;

    public short videoWillBeAutoTrimmedActionId = 0;

    /**
     * An int stored with no range check, so zero or negative values pass through unchanged.
     */
    public int videoAutoTrimmingDuration = 0;

    public short exceedVideoUploadFileSizeLimitActionId = 0;

    /**
     * Being an int, the largest limit this can hold is 2147483647 bytes; no check rejects zero or
     * negative values.
     */
    public int videoUploadFileSizeLimitInBytes = 0;

    public String mediaPickerSessionId = null;

    public String mediaPickerCreationSessionId = null;

    public String mediaPickerDestinationSurface = null;

    /**
     * Stored by reference; setProperty casts to ViewNode, so any other type throws
     * ClassCastException, while null is accepted because casting null succeeds.
     */
    public ViewNode header = null;

    public boolean useActionIdFallbackRecycledEvent = false;

    public String mediaPickerName = null;

    /**
     * Defaults to 1 rather than 0; as a byte it accepts only a boxed Byte through setProperty.
     */
    public byte mediaUploadType = 1;

    /**
     * Defaults to 1.0F; setProperty needs a boxed Float, and nothing here rejects zero or negative
     * ratios.
     */
    public float thumbnailAspectRatio = 1.0F;

    public String doneButtonText = null;

    /**
     * Both done-button colors default to -1 rather than 0, and setProperty needs a boxed Integer
     * for each.
     */
    public int doneButtonBackgroundColor = -1;

    public int doneButtonTextColor = -1;

    /**
     * Stored independently of the two maximum counts below; nothing in this class ties them
     * together.
     */
    public boolean enableMultiSelection = false;

    /**
     * Both maximum counts default to 1, with no check that they are positive.
     */
    public int maxSelectedImageCount = 1;

    public int maxSelectedVideoCount = 1;

    public short exceedMaxPhotoSelectedActionId = 0;

    public short exceedMaxVideoSelectedActionId = 0;

    public short canNotSelectVideoInPhotoSelectionModeActionId = 0;

    public short canNotSelectPhotoInVideoSelectionModeActionId = 0;

    // Reads a property by its key; unknown keys go to the superclass.
    @Override
    public final Object getProperty(String name) {
        // The switch narrows by String.hashCode, then equals confirms the exact key, so a
        // different key sharing a hash breaks out to the superclass instead of returning the wrong
        // field. A null name throws NullPointerException here before any lookup.
        switch (name.hashCode()) {
        case -2077091661:
            if (name.equals("spaceErrorActionId")) {
                // Primitive fields come back autoboxed: a stored short 12 returns a Short, so a
                // caller must cast the result to Short, not Integer.
                return spaceErrorActionId;
            }
            break;
        case -202961401:
            if (name.equals("thumbnailAspectRatio")) {
                return thumbnailAspectRatio;
            }
            break;
        case -2056928492:
            if (name.equals("successActionId")) {
                return successActionId;
            }
            break;
        case 650403095:
            if (name.equals("exceedMaxVideoSelectedActionId")) {
                return exceedMaxVideoSelectedActionId;
            }
            break;
        case -900795340:
            if (name.equals("mediaIds")) {
                return mediaIds;
            }
            break;
        case 274712317:
            if (name.equals("canNotSelectPhotoInVideoSelectionModeActionId")) {
                return canNotSelectPhotoInVideoSelectionModeActionId;
            }
            break;
        case 1052294973:
            if (name.equals("mediaPickerName")) {
                return mediaPickerName;
            }
            break;
        case -320143550:
            if (name.equals("doneButtonTextColor")) {
                return doneButtonTextColor;
            }
            break;
        case 1111467712:
            if (name.equals("mediaPickerCreationSessionId")) {
                return mediaPickerCreationSessionId;
            }
            break;
        case -9898745:
            if (name.equals("exceedVideoUploadFileSizeLimitActionId")) {
                return exceedVideoUploadFileSizeLimitActionId;
            }
            break;
        case -1348029900:
            if (name.equals("extraTileItemsEncodedJson")) {
                return extraTileItemsEncodedJson;
            }
            break;
        case 707545739:
            if (name.equals("cancelActionId")) {
                return cancelActionId;
            }
            break;
        case 1922183667:
            if (name.equals("maxSelectedImageCount")) {
                return maxSelectedImageCount;
            }
            break;
        case 1043528865:
            if (name.equals("doneButtonText")) {
                return doneButtonText;
            }
            break;
        case -28191036:
            if (name.equals("videoUploadFileSizeLimitInBytes")) {
                return videoUploadFileSizeLimitInBytes;
            }
            break;
        case 1747106515:
            if (name.equals("maxSelectedVideoCount")) {
                return maxSelectedVideoCount;
            }
            break;
        case 1315649742:
            if (name.equals("exceedMaxPhotoSelectedActionId")) {
                return exceedMaxPhotoSelectedActionId;
            }
            break;
        case 1746501657:
            if (name.equals("errorActionId")) {
                return errorActionId;
            }
            break;
        case 659520367:
            if (name.equals("useActionIdFallbackRecycledEvent")) {
                return useActionIdFallbackRecycledEvent;
            }
            break;
        case 1745756949:
            if (name.equals("videoAutoTrimmingDuration")) {
                return videoAutoTrimmingDuration;
            }
            break;
        case 1780357343:
            if (name.equals("mediaPickerSessionId")) {
                return mediaPickerSessionId;
            }
            break;
        case 854707937:
            if (name.equals("doneButtonBackgroundColor")) {
                return doneButtonBackgroundColor;
            }
            break;
        case -1494475594:
            if (name.equals("enableMultiSelection")) {
                return enableMultiSelection;
            }
            break;
        case -1221270899:
            if (name.equals("header")) {
                // Returns the stored ViewNode reference itself, or null if none was set.
                return header;
            }
            break;
        case 959489135:
            if (name.equals("canNotSelectVideoInPhotoSelectionModeActionId")) {
                return canNotSelectVideoInPhotoSelectionModeActionId;
            }
            break;
        case -1653972324:
            if (name.equals("videoWillBeAutoTrimmedActionId")) {
                return videoWillBeAutoTrimmedActionId;
            }
            break;
        case -234464783:
            if (name.equals("mediaPickerDestinationSurface")) {
                return mediaPickerDestinationSurface;
            }
            break;
        case -2064324641:
            if (name.equals("mediaUploadType")) {
                return mediaUploadType;
            }
            break;
        case 1104503783:
            if (name.equals("composerScreenId")) {
                return composerScreenId;
            }
            break;
        }
        // Reached for keys not declared in this class and for hash matches whose equals check
        // failed; ComponentNode decides what those return.
        return super.getProperty(name);
    }

    // Writes a property by its key; unknown keys go to the superclass.
    @Override
    public final void setProperty(String name, Object value) {
        // Uses the same hash-then-equals dispatch as getProperty. Each cast unboxes from the exact
        // wrapper of the field's type: Integer for int fields, Short for action ids, Byte for
        // mediaUploadType, Float for thumbnailAspectRatio and Boolean for the two flags. A null
        // value for any primitive field throws NullPointerException during unboxing and leaves the
        // field unchanged. Null is accepted for the String, array and ViewNode fields.
        switch (name.hashCode()) {
        case 1052294973:
            if (name.equals("mediaPickerName")) {
                // A value that is not a String throws ClassCastException before the field is
                // touched.
                mediaPickerName = (String) value;
                return;
            }
            break;
        case -320143550:
            if (name.equals("doneButtonTextColor")) {
                // Trace: setProperty("doneButtonTextColor", 255) autoboxes 255 to Integer, this
                // cast unboxes it, and a later getProperty returns Integer 255.
                doneButtonTextColor = (int) value;
                return;
            }
            break;
        case -900795340:
            if (name.equals("mediaIds")) {
                mediaIds = (long[]) value;
                return;
            }
            break;
        case 1111467712:
            if (name.equals("mediaPickerCreationSessionId")) {
                mediaPickerCreationSessionId = (String) value;
                return;
            }
            break;
        case 274712317:
            if (name.equals("canNotSelectPhotoInVideoSelectionModeActionId")) {
                canNotSelectPhotoInVideoSelectionModeActionId = (short) value;
                return;
            }
            break;
        case -202961401:
            if (name.equals("thumbnailAspectRatio")) {
                thumbnailAspectRatio = (float) value;
                return;
            }
            break;
        case 707545739:
            if (name.equals("cancelActionId")) {
                cancelActionId = (short) value;
                return;
            }
            break;
        case 650403095:
            if (name.equals("exceedMaxVideoSelectedActionId")) {
                exceedMaxVideoSelectedActionId = (short) value;
                return;
            }
            break;
        case -9898745:
            if (name.equals("exceedVideoUploadFileSizeLimitActionId")) {
                exceedVideoUploadFileSizeLimitActionId = (short) value;
                return;
            }
            break;
        case 1746501657:
            if (name.equals("errorActionId")) {
                errorActionId = (short) value;
                return;
            }
            break;
        case -2056928492:
            if (name.equals("successActionId")) {
                successActionId = (short) value;
                return;
            }
            break;
        case -1221270899:
            if (name.equals("header")) {
                header = (ViewNode) value;
                return;
            }
            break;
        case 854707937:
            if (name.equals("doneButtonBackgroundColor")) {
                doneButtonBackgroundColor = (int) value;
                return;
            }
            break;
        case -2064324641:
            if (name.equals("mediaUploadType")) {
                // setProperty("mediaUploadType", (byte) 2) works, while a bare literal 2 boxes to
                // Integer and throws ClassCastException.
                mediaUploadType = (byte) value;
                return;
            }
            break;
        case 1922183667:
            if (name.equals("maxSelectedImageCount")) {
                maxSelectedImageCount = (int) value;
                return;
            }
            break;
        case 1745756949:
            if (name.equals("videoAutoTrimmingDuration")) {
                videoAutoTrimmingDuration = (int) value;
                return;
            }
            break;
        case -234464783:
            if (name.equals("mediaPickerDestinationSurface")) {
                mediaPickerDestinationSurface = (String) value;
                return;
            }
            break;
        case 1043528865:
            if (name.equals("doneButtonText")) {
                doneButtonText = (String) value;
                return;
            }
            break;
        case 1780357343:
            if (name.equals("mediaPickerSessionId")) {
                mediaPickerSessionId = (String) value;
                return;
            }
            break;
        case 1104503783:
            if (name.equals("composerScreenId")) {
                composerScreenId = (int) value;
                return;
            }
            break;
        case -1348029900:
            if (name.equals("extraTileItemsEncodedJson")) {
                extraTileItemsEncodedJson = (String) value;
                return;
            }
            break;
        case -1494475594:
            if (name.equals("enableMultiSelection")) {
                enableMultiSelection = (boolean) value;
                return;
            }
            break;
        case 959489135:
            if (name.equals("canNotSelectVideoInPhotoSelectionModeActionId")) {
                canNotSelectVideoInPhotoSelectionModeActionId = (short) value;
                return;
            }
            break;
        case -1653972324:
            if (name.equals("videoWillBeAutoTrimmedActionId")) {
                videoWillBeAutoTrimmedActionId = (short) value;
                return;
            }
            break;
        case 659520367:
            if (name.equals("useActionIdFallbackRecycledEvent")) {
                useActionIdFallbackRecycledEvent = (boolean) value;
                return;
            }
            break;
        case 1315649742:
            if (name.equals("exceedMaxPhotoSelectedActionId")) {
                exceedMaxPhotoSelectedActionId = (short) value;
                return;
            }
            break;
        case -28191036:
            if (name.equals("videoUploadFileSizeLimitInBytes")) {
                videoUploadFileSizeLimitInBytes = (int) value;
                return;
            }
            break;
        case 1747106515:
            if (name.equals("maxSelectedVideoCount")) {
                maxSelectedVideoCount = (int) value;
                return;
            }
            break;
        case -2077091661:
            if (name.equals("spaceErrorActionId")) {
                spaceErrorActionId = (short) value;
                return;
            }
            break;
        }
        // Only reached when no case both matched the hash and passed equals, so a key declared in
        // this class never reaches the superclass.
        super.setProperty(name, value);
    }
}
