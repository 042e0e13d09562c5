/*
 * Builds a new component of the same concrete class as its argument and fills it from the source's
 * fields, choosing the branch by runtime type in a fixed chain of instanceof checks. Each branch
 * calls one or two FieldCopier helpers for shared fields and then assigns the class's own fields.
 * Most object references are shared with the source, while primitive and string arrays, a few
 * small value objects and integer-keyed maps get fresh containers. Nested components are copied
 * recursively only for the media picker header and the children of RequestContext2;
 * TreeCloner.cloneNode calls deepCopy per node and clones transaction subtrees itself. Screens go
 * through copyScreenState, and any class without a branch, or null, ends in an
 * IllegalStateException.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Shallow copies of components, by component type.
 */
public final class ComponentCopier {

    /** Shallow copy of a component; throws for component classes it does not support */
    public static ComponentNode deepCopy(ViewNode comp)
    {
        // Every branch assigns copy and the final else throws, so copy is always set when the
        // method reaches its return.
        ComponentNode copy;
        // The first instanceof that matches wins, so a branch for a subclass has to sit before any
        // branch for a class it extends; moved below it, the subclass would be built as the parent
        // class and its own fields would be dropped.
        if (comp instanceof SliderComponent) {
            SliderComponent source = (SliderComponent)comp;
            SliderComponent target = new SliderComponent();
            // The FieldCopier helper runs first and the class's own fields are assigned after it,
            // so those assignments are the last writes to the target.
            FieldCopier.copyStateFields(target, source);
            target.sliderValue = source.sliderValue;
            copy = target;
        } else if (comp instanceof MediaPickerConfigBase) {
            // This branch uses copyBaseFields rather than copyStateFields, unlike the slider
            // branch above.
            MediaPickerConfigBase src = (MediaPickerConfigBase) comp;
            MediaPickerConfigBase dst = new MediaPickerConfigBase();
            FieldCopier.copyBaseFields(dst, src);
            dst.successActionId = src.successActionId;
            // A fresh array is built rather than sharing the reference, so writing to dst.mediaIds
            // later leaves the source's ids unchanged; for three ids, a new long[3] receives the
            // same three values.
            if (src.mediaIds != null) {
                int len = src.mediaIds.length;
                long[] copiedLongs = new long[len];
                System.arraycopy(src.mediaIds, 0, copiedLongs, 0, len);
                dst.mediaIds = copiedLongs;
            } else {
                dst.mediaIds = null;
            }
            dst.composerScreenId = src.composerScreenId;
            dst.extraTileItemsEncodedJson = src.extraTileItemsEncodedJson;
            dst.cancelActionId = src.cancelActionId;
            dst.errorActionId = src.errorActionId;
            dst.spaceErrorActionId = src.spaceErrorActionId;
            dst.videoWillBeAutoTrimmedActionId = src.videoWillBeAutoTrimmedActionId;
            dst.videoAutoTrimmingDuration = src.videoAutoTrimmingDuration;
            dst.exceedVideoUploadFileSizeLimitActionId = src.exceedVideoUploadFileSizeLimitActionId;
            dst.videoUploadFileSizeLimitInBytes = src.videoUploadFileSizeLimitInBytes;
            dst.mediaPickerSessionId = src.mediaPickerSessionId;
            dst.mediaPickerCreationSessionId = src.mediaPickerCreationSessionId;
            dst.mediaPickerDestinationSurface = src.mediaPickerDestinationSurface;
            // The header is a component, so it is copied through a recursive deepCopy instead of
            // being shared; a null header stays null.
            if (src.header != null) {
                // If the header's class has no branch, this recursive call throws and the
                // half-built picker copy is discarded with the exception.
                dst.header = deepCopy(src.header);
            } else {
                dst.header = null;
            }
            dst.useActionIdFallbackRecycledEvent = src.useActionIdFallbackRecycledEvent;
            dst.mediaPickerName = src.mediaPickerName;
            dst.mediaUploadType = src.mediaUploadType;
            dst.thumbnailAspectRatio = src.thumbnailAspectRatio;
            dst.doneButtonText = src.doneButtonText;
            dst.doneButtonBackgroundColor = src.doneButtonBackgroundColor;
            dst.doneButtonTextColor = src.doneButtonTextColor;
            dst.enableMultiSelection = src.enableMultiSelection;
            dst.maxSelectedImageCount = src.maxSelectedImageCount;
            dst.maxSelectedVideoCount = src.maxSelectedVideoCount;
            dst.exceedMaxPhotoSelectedActionId = src.exceedMaxPhotoSelectedActionId;
            dst.exceedMaxVideoSelectedActionId = src.exceedMaxVideoSelectedActionId;
            dst.canNotSelectVideoInPhotoSelectionModeActionId = src.canNotSelectVideoInPhotoSelectionModeActionId;
            dst.canNotSelectPhotoInVideoSelectionModeActionId = src.canNotSelectPhotoInVideoSelectionModeActionId;
            copy = dst;
        } else if (comp instanceof BloksPrimitive) {
            BloksPrimitive source = (BloksPrimitive)comp;
            BloksPrimitive target = new BloksPrimitive();
            FieldCopier.copyStateFields(target, source);
            // value is assigned by reference; if it is an object, source and copy point to the
            // same one.
            target.value = source.value;
            copy = target;
        } else if (comp instanceof BloksShadowNodeState) {
            BloksShadowNodeState source = (BloksShadowNodeState)comp;
            BloksShadowNodeState target = new BloksShadowNodeState();
            FieldCopier.copyStateFields(target, source);
            // shadowData and shadowFlags are assigned as they are, with no new container built for
            // either.
            target.shadowData = source.shadowData;
            target.shadowFlags = source.shadowFlags;
            copy = target;
        } else if (comp instanceof UnsupportedScreenPart) {
            UnsupportedScreenPart source = (UnsupportedScreenPart)comp;
            UnsupportedScreenPart target = new UnsupportedScreenPart();
            FieldCopier.copyStateFields(target, source);
            target.screenPartTemplateId = source.screenPartTemplateId;
            copy = target;
        } else if (comp instanceof MScreen) {
            MScreen source = (MScreen)comp;
            // The new screen shares window manager and screen id with the source; all other state
            // comes from copyScreenState.
            MScreen target = new MScreen(source.windowManager, source.screenId);
            copyScreenState(target, source);
            copy = target;
        } else if (comp instanceof ScrollableAnimationState) {
            ScrollableAnimationState source = (ScrollableAnimationState)comp;
            // The constructor takes the source's dynamicHeightWithRelayout as its argument.
            boolean booleanIgnored = source.dynamicHeightWithRelayout;
            ScrollableAnimationState target = new ScrollableAnimationState(booleanIgnored);
            FieldCopier.copyStateFields(target, source);
            // Assigned again after copyStateFields so the source's flag is the final value even if
            // the helper wrote this field.
            target.dynamicHeightWithRelayout = source.dynamicHeightWithRelayout;
            // The id is read into a local before the target is touched.
            short id = source.activeViewId;
            // clearActiveViewId runs on the new target before the copied id is stored, so whatever
            // that call changes cannot overwrite the copied value.
            target.clearActiveViewId();
            target.activeViewId = id;
            copy = target;
        } else if (comp instanceof LeafItem) {
            LeafItem source = (LeafItem)comp;
            LeafItem target = new LeafItem();
            FieldCopier.copyStateFields(target, source);
            // All six layout values are copied one to one, so the copy takes the same grid cell
            // and span as the source.
            target.rowIndex = source.rowIndex;
            target.columnIndex = source.columnIndex;
            target.rowSpan = source.rowSpan;
            target.colSpan = source.colSpan;
            target.width = source.width;
            target.height = source.height;
            copy = target;
        } else if (comp instanceof RequestContext2) {
            RequestContext2 source = (RequestContext2)comp;
            RequestContext2 target = new RequestContext2();
            // Both helpers run here, base fields first and then state fields.
            FieldCopier.copyBaseFields(target, source);
            FieldCopier.copyStateFields(target, source);
            // The input text is read through its getter rather than the field.
            target.serverInputText = source.getServerInputText();
            // serverSuggestions is shared with the source, not copied.
            target.serverSuggestions = source.serverSuggestions;
            // Collections.unmodifiableMap returns a read-only view backed by the source's map, so
            // the copy sees later changes made through the source and cannot change the entries
            // through this reference.
            target.suggestionsByKey = Collections.unmodifiableMap(source.suggestionsByKey);
            target.typeaheadActionId = source.typeaheadActionId;
            target.maxCacheSize = source.maxCacheSize;
            target.maxSuggestionsToRender = source.maxSuggestionsToRender;
            target.defaultThrottlingDelayMs = source.defaultThrottlingDelayMs;
            target.initialFetchDelayConfig = source.initialFetchDelayConfig;
            target.shouldRelaxPrefixMatching = source.shouldRelaxPrefixMatching;

            // getChildren is cast to ArrayList, so the source's children list has to be an
            // ArrayList or the cast throws ClassCastException.
            for (ComponentNode child : (ArrayList<ComponentNode>) source.getChildren()) {
                // Each child is copied recursively with deepCopy and added in the source's order;
                // a child of an unsupported class makes the whole call throw.
                target.addChild(deepCopy(child));
            }
            copy = target;
        } else if (comp instanceof ScrollContainer) {
            ScrollContainer source = (ScrollContainer)comp;
            ScrollContainer target = new ScrollContainer();
            // Only copyStateFields runs; no children are copied here, and TreeCloner.cloneNode
            // adds copies under a ScrollContainer through addChild when one is given as parent.
            FieldCopier.copyStateFields(target, source);
            copy = target;
        } else if (comp instanceof DateState) {
            DateState source = (DateState)comp;
            DateState target = new DateState();
            // copyDateFields fills the shared fields before the date parts are set.
            FieldCopier.copyDateFields(target, source);
            short tmpYear = source.year;
            // Each date part follows the same order: read the source value, call the target's
            // reset method, then assign; the source day 15 is read into tmpDay, resetDay runs, and
            // target.day becomes 15, so the reset cannot leave its own value behind.
            target.resetYear();
            target.year = tmpYear;
            short tmpMonth = source.month;
            target.resetMonth();
            target.month = tmpMonth;
            short tmpDay = source.day;
            target.resetDay();
            target.day = tmpDay;
            target.dateFormat = source.dateFormat;
            // dateFormat and gatewayData are shared references.
            target.gatewayData = source.gatewayData;
            copy = target;
        } else if (comp instanceof TextInputState) {
            TextInputState source = (TextInputState)comp;
            TextInputState target = new TextInputState();
            // TextInputState shares the copyDateFields helper with DateState.
            FieldCopier.copyDateFields(target, source);
            if (source.hashtagAutoCompleteInitialFetchDelayConfig != null) {
                // A new IntKeyedMap sized to the source's entry count receives each key and value,
                // so adding or removing keys on one map does not affect the other; a source map
                // with keys 1 and 2 yields a new map holding those two keys.
                target.hashtagAutoCompleteInitialFetchDelayConfig =
                    new IntKeyedMap(source.hashtagAutoCompleteInitialFetchDelayConfig.size());
                IntKeyedMap sourceMap = source.hashtagAutoCompleteInitialFetchDelayConfig;
                int[] keys = sourceMap.keys();
                for (int ki = 0; ki < keys.length; ki++) {
                    int key = keys[ki];
                    // Only the map is new; each value object is put into the target map as the
                    // same reference.
                    Object value = sourceMap.get(key);
                    target.hashtagAutoCompleteInitialFetchDelayConfig.put(key, value);
                }
            } else {
                // A null source map stays null rather than becoming an empty map.
                target.hashtagAutoCompleteInitialFetchDelayConfig = null;
            }
            if (source.entityAutoCompleteInitialFetchDelayConfig != null) {
                target.entityAutoCompleteInitialFetchDelayConfig =
                    new IntKeyedMap(source.entityAutoCompleteInitialFetchDelayConfig.size());
                IntKeyedMap sourceMap = source.entityAutoCompleteInitialFetchDelayConfig;
                int[] keys = sourceMap.keys();
                for (int ki = 0; ki < keys.length; ki++) {
                    int key = keys[ki];
                    Object value = sourceMap.get(key);
                    target.entityAutoCompleteInitialFetchDelayConfig.put(key, value);
                }
            } else {
                target.entityAutoCompleteInitialFetchDelayConfig = null;
            }
            target.hashtagAutoCompleteDefaultThrottlingDelayMs = source.hashtagAutoCompleteDefaultThrottlingDelayMs;
            target.entityAutoCompleteDefaultThrottlingDelayMs = source.entityAutoCompleteDefaultThrottlingDelayMs;
            // Values here and below that use an is... accessor are read through the getter rather
            // than the field.
            target.hashtagAutoCompleteEnabled = source.isHashtagAutoCompleteEnabled();
            target.verticallyRecenterOnKeyboardStateChange = source.verticallyRecenterOnKeyboardStateChange;
            target.encryptData = source.encryptData;
            target.clearSoftkeyKeyCode = source.clearSoftkeyKeyCode;
            // The soft-key text and placement string are stored through setters rather than by
            // field assignment.
            target.setClearSoftkeyText(source.clearSoftkeyText);
            target.clearTextAreaId = source.clearTextAreaId;
            target.gatewayData = source.gatewayData;
            target.numericLowerBound = source.numericLowerBound;
            target.numericUpperBound = source.numericUpperBound;
            target.selectedTextBGColorIndex = source.selectedTextBGColorIndex;
            target.selectedTextColorIndex = source.selectedTextColorIndex;
            target.textMaxLength = source.textMaxLength;
            target.checkedString = source.checkedString;
            target.uncheckedString = source.uncheckedString;
            target.unCheckedStringColor = source.unCheckedStringColor;
            target.checkedStringColor = source.checkedStringColor;
            target.onTextDoneActionId = source.onTextDoneActionId;
            target.setPlacementString(source.placementString);
            target.name = source.name;
            target.iMEOptions = source.iMEOptions;
            target.inputType = source.inputType;
            target.validationPolicy = source.validationPolicy;
            target.gravity = source.gravity;
            target.errorString = source.errorString;
            target.paddingDip = source.paddingDip;
            target.supportCompanionsAlignment = source.isSupportCompanionsAlignment();
            target.supportJustifyEndCompanions = source.supportJustifyEndCompanions;
            target.supportTextBlocking = source.isSupportTextBlocking();
            target.supportMentionsHeader = source.isSupportMentionsHeader();
            target.textBlockingColor = source.textBlockingColor;
            target.textBlockingXPadding = source.textBlockingXPadding;
            target.textBlockingYPadding = source.textBlockingYPadding;
            target.textBlockingCornerRadius = source.textBlockingCornerRadius;
            target.onFocusLostActionId = source.onFocusLostActionId;
            target.onGainFocusActionId = source.onGainFocusActionId;
            target.onKeyboardHideAction = source.onKeyboardHideAction;
            target.onKeyboardShownAction = source.onKeyboardShownAction;
            target.onClickActionId = source.onClickActionId;
            target.onValidationFailureActionId = source.onValidationFailureActionId;
            target.onValidationSuccessActionId = source.onValidationSuccessActionId;
            target.fontStyle = source.fontStyle;
            target.fontSize = source.fontSize;
            target.maxHeight = source.maxHeight;
            target.closeKeyboardOnTouchOutside = source.closeKeyboardOnTouchOutside;
            target.expandAlignment = source.expandAlignment;
            target.allowModifyDimensions = source.allowModifyDimensions;
            target.allowModifyPosition = source.allowModifyPosition;
            // Each short array gets a new array of the same length filled by System.arraycopy, so
            // later writes to the copy's array do not reach the source; a null array stays null.
            if (source.expandAlignmentBottom != null) {
                short[] copied = new short[source.expandAlignmentBottom.length];
                System.arraycopy(source.expandAlignmentBottom, 0, copied, 0, copied.length);
                target.expandAlignmentBottom = copied;
            } else {
                target.expandAlignmentBottom = null;
            }
            if (source.expandAlignmentTop != null) {
                short[] copied = new short[source.expandAlignmentTop.length];
                System.arraycopy(source.expandAlignmentTop, 0, copied, 0, copied.length);
                target.expandAlignmentTop = copied;
            } else {
                target.expandAlignmentTop = null;
            }
            if (source.expandAlignmentCenter != null) {
                short[] copied = new short[source.expandAlignmentCenter.length];
                System.arraycopy(source.expandAlignmentCenter, 0, copied, 0, copied.length);
                target.expandAlignmentCenter = copied;
            } else {
                target.expandAlignmentCenter = null;
            }
            if (source.endJustifyCompanions != null) {
                short[] copied = new short[source.endJustifyCompanions.length];
                System.arraycopy(source.endJustifyCompanions, 0, copied, 0, copied.length);
                target.endJustifyCompanions = copied;
            } else {
                target.endJustifyCompanions = null;
            }
            target.placementTextColorIndex = source.placementTextColorIndex;
            if (source.expandCompanions != null) {
                short[] copied = new short[source.expandCompanions.length];
                System.arraycopy(source.expandCompanions, 0, copied, 0, copied.length);
                target.expandCompanions = copied;
            } else {
                target.expandCompanions = null;
            }
            if (source.invertKeyboardActionOnTouchOutsideIds != null) {
                short[] copied = new short[source.invertKeyboardActionOnTouchOutsideIds.length];
                System.arraycopy(source.invertKeyboardActionOnTouchOutsideIds, 0, copied, 0, copied.length);
                target.invertKeyboardActionOnTouchOutsideIds = copied;
            } else {
                target.invertKeyboardActionOnTouchOutsideIds = null;
            }
            if (source.textWatcherIds != null) {
                short[] copied = new short[source.textWatcherIds.length];
                System.arraycopy(source.textWatcherIds, 0, copied, 0, copied.length);
                target.textWatcherIds = copied;
            } else {
                target.textWatcherIds = null;
            }
            if (source.validationRegex != null) {
                // The regex array itself is new, but the String elements are the same references.
                String[] copied = new String[source.validationRegex.length];
                System.arraycopy(source.validationRegex, 0, copied, 0, copied.length);
                target.validationRegex = copied;
            } else {
                target.validationRegex = null;
            }
            target.oneTimeFocusFlag = source.oneTimeFocusFlag;
            target.onKeyboardShownVisibleComponentId = source.onKeyboardShownVisibleComponentId;
            if (source.predefinedMentions != null) {
                // Each mention range becomes a new CellRange with the same start, end and
                // entityId, so editing a range in the copy leaves the source's ranges unchanged.
                CellRange[] copiedRanges = new CellRange[source.predefinedMentions.length];
                for (int ri = 0; ri < copiedRanges.length; ri++) {
                    // A null slot stays null in the copied array; a source of [r0, null] yields
                    // [new range matching r0, null].
                    if (source.predefinedMentions[ri] != null) {
                        copiedRanges[ri] = new CellRange();
                        copiedRanges[ri].start = source.predefinedMentions[ri].start;
                        copiedRanges[ri].end = source.predefinedMentions[ri].end;
                        copiedRanges[ri].entityId = source.predefinedMentions[ri].entityId;
                    }
                }
                // clearPendingPredefinedMentions is called in both branches, so it always runs
                // before the mentions field is set.
                target.clearPendingPredefinedMentions();
                target.predefinedMentions = copiedRanges;
            } else {
                target.clearPendingPredefinedMentions();
                target.predefinedMentions = null;
            }
            target.placementTextFlagOn = source.placementTextFlagOn;
            target.predictiveTextEnabled = source.predictiveTextEnabled;
            target.numericZeroDisabled = source.numericZeroDisabled;
            target.numericBounded = source.numericBounded;
            target.allowPlacementTextColor = source.allowPlacementTextColor;
            target.arrowsChangeFocus = source.arrowsChangeFocus;
            target.autoSelectOnFocus = source.autoSelectOnFocus;
            target.checkbox = source.checkbox;
            target.numeric = source.numeric;
            target.numericZeroPadded = source.numericZeroPadded;
            // The same read, clear, assign order used for the date parts keeps the copied password
            // flag from being reset by clearPendingPassword.
            boolean copyPassword = source.password;
            target.clearPendingPassword();
            target.password = copyPassword;
            target.cursorEnabled = source.cursorEnabled;
            target.singleLineInput = source.singleLineInput;
            target.startWithoutFocus = source.startWithoutFocus;
            target.shouldClearTextOnFirstLetter = source.shouldClearTextOnFirstLetter;
            target.nativeEditText = source.nativeEditText;
            target.floatingNativeEditText = source.isFloatingNativeEditText();
            target.supportOverrideKeyboardActionOnTouchOutside = source.isSupportOverrideKeyboardActionOnTouchOutside();
            target.autoComplete = source.isAutoComplete();
            target.supportPredefinedMentions = source.isSupportPredefinedMentions();
            target.supportGainFocusAction = source.isSupportGainFocusAction();
            target.supportClickAction = source.isSupportClickAction();
            target.supportKeyboardVisibilityActions = source.isSupportKeyboardVisibilityActions();
            target.supportTextWatchers = source.isSupportTextWatchers();
            target.autoFocusNext = source.autoFocusNext;
            target.horizontalScrollEnabled = source.horizontalScrollEnabled;
            target.loseFocusWhenKeyboardIsHiding = source.loseFocusWhenKeyboardIsHiding;
            target.supportTextHeightKeptWhenKeyboardIsHiding = source.isSupportTextHeightKeptWhenKeyboardIsHiding();
            target.textHeightKeptWhenKeyboardIsHiding = source.textHeightKeptWhenKeyboardIsHiding;
            target.supportDynamicRecommendLineHeight = source.isSupportDynamicRecommendLineHeight();
            target.mentionsHeader = source.mentionsHeader;
            target.listHeight = source.listHeight;
            target.supportNativeTextInputTag = source.isSupportNativeTextInputTag();
            target.nativeTextInputTag = source.nativeTextInputTag;
            target.disabled = source.isDisabled();
            // checked, the placement-text flag, the all-selected flag, the editable text and the
            // prefill key below follow the same read, clear, assign order.
            boolean copyChecked = source.checked;
            target.clearPendingChecked();
            target.checked = copyChecked;
            target.showError = source.showError;
            boolean copyDisplayPlacementText = source.displayPlacementTextFlag;
            target.clearPendingDisplayPlacementTextFlag();
            target.displayPlacementTextFlag = copyDisplayPlacementText;
            boolean copyAllTextSelectedFlag = source.allTextSelectedFlag;
            target.clearPendingAllTextSelectedFlag();
            target.allTextSelectedFlag = copyAllTextSelectedFlag;
            String copyEditableText = source.editableText;
            target.clearPendingEditableText();
            target.editableText = copyEditableText;
            target.supportInputBoxPrefillKey = source.supportInputBoxPrefillKey;
            int copyInputBoxPrefillKey = source.inputBoxPrefillKey;
            target.clearPendingInputBoxPrefillKey();
            target.inputBoxPrefillKey = copyInputBoxPrefillKey;
            target.supportPrefillSubmitValueProvider = source.supportPrefillSubmitValueProvider;
            target.prefillSubmitValueProvider = source.prefillSubmitValueProvider;
            target.alwaysProvideSubmitValue = source.alwaysProvideSubmitValue;
            target.supportTextColorChange = source.isSupportTextColorChange();
            target.uegTextColor = source.uegTextColor;
            copy = target;
        } else if (comp instanceof ImageComponent) {
            // The source is held as ImageComponentBase, so the fields below are those declared on
            // that type.
            ImageComponentBase source = (ImageComponent)comp;
            ImageComponentBase target = new ImageComponent();
            FieldCopier.copyDateFields(target, source);
            target.autoPlay = source.autoPlay;
            target.animatedGif = source.animatedGif;
            target.placeholderSufficient = source.placeholderSufficient;
            if (source.imageAreaCropParams != null) {
                // A new ImageCropParams receives rotation, both flips and both focus values, so
                // the copy's crop settings can change without touching the source's.
                ImageCropParams copiedCropParams = new ImageCropParams();
                copiedCropParams.rotation = source.imageAreaCropParams.rotation;
                copiedCropParams.flipX = source.imageAreaCropParams.flipX;
                copiedCropParams.flipY = source.imageAreaCropParams.flipY;
                copiedCropParams.focusX = source.imageAreaCropParams.focusX;
                copiedCropParams.focusY = source.imageAreaCropParams.focusY;
                target.imageAreaCropParams = copiedCropParams;
            } else {
                target.imageAreaCropParams = null;
            }
            target.imageTint = source.imageTint;
            if (source.remoteImageInfo != null) {
                // A new DecodeOptions is built with the progressive, cacheable and label values; a
                // null source info stays null.
                DecodeOptions copiedImageInfo = new DecodeOptions();
                copiedImageInfo.progressive = source.remoteImageInfo.progressive;
                copiedImageInfo.cacheable = source.remoteImageInfo.cacheable;
                copiedImageInfo.label = source.remoteImageInfo.label;
                target.remoteImageInfo = copiedImageInfo;
            } else {
                target.remoteImageInfo = null;
            }
            target.placeholderImageId = source.placeholderImageId;
            target.imagePreviewPayload = source.imagePreviewPayload;
            target.imageAccentColor = source.imageAccentColor;
            copy = target;
        } else if (comp instanceof BaseComponent) {
            // Only copyDateFields runs, and no other fields are assigned for this class.
            BaseComponent source = (BaseComponent)comp;
            BaseComponent target = new BaseComponent();
            FieldCopier.copyDateFields(target, source);
            copy = target;
        } else if (comp instanceof TransactionComponent) {
            TransactionComponentBase source = (TransactionComponent)comp;
            TransactionComponent target = new TransactionComponent();
            FieldCopier.copyBaseFields(target, source);
            ((TransactionComponentBase) target).timeout = source.timeout;
            IntKeyedMap optionalModeMap = source.optionalModeMap;
            // optionalModeMap is read without a null check; each key is walked once.
            for (int i : optionalModeMap.keys()) {
                // Optional components are left empty here
                OptionalModeEntry entry = (OptionalModeEntry)optionalModeMap.get(i);
                // Each key keeps its mode with a null component; TreeCloner.cloneNode later calls
                // addOptionalComponent with a cloned component for the same keys.
                target.addOptionalComponent(i, entry.mode, null);
            }

            copy = target;
        } else if (comp instanceof VideoMessage) {
            VideoMessage source = (VideoMessage)comp;
            VideoMessage target = new VideoMessage();
            // Every video value is then assigned one to one, playback state such as playing and
            // position included.
            FieldCopier.copyBaseFields(target, source);
            target.videoId = source.videoId;
            target.title = source.title;
            target.autoPlay = source.autoPlay;
            target.videoUrl = source.videoUrl;
            target.width = source.width;
            target.height = source.height;
            target.mimeType = source.mimeType;
            target.thumbnailUrl = source.thumbnailUrl;
            target.previewUrl = source.previewUrl;
            target.duration = source.duration;
            target.muted = source.muted;
            target.fullScreen = source.fullScreen;
            target.playing = source.playing;
            target.showControls = source.showControls;
            target.loop = source.loop;
            target.position = source.position;
            copy = target;
        } else if (comp instanceof WebViewProps) {
            WebViewProps source = (WebViewProps)comp;
            WebViewProps target = new WebViewProps();
            // The web view settings below, including html and url, are shared references or
            // primitives.
            FieldCopier.copyBaseFields(target, source);
            target.allowPermissions = source.allowPermissions;
            target.loadingProgressKey = source.loadingProgressKey;
            target.linkHandling = source.linkHandling;
            target.loggingId = source.loggingId;
            target.enabled = source.enabled;
            target.encoding = source.encoding;
            target.contentType = source.contentType;
            target.scrollable = source.scrollable;
            target.useUrl = source.useUrl;
            target.html = source.html;
            target.url = source.url;
            copy = target;
        } else if (comp instanceof ProgressAnimationState) {
            ProgressAnimationState source = (ProgressAnimationState)comp;
            ProgressAnimationState target = new ProgressAnimationState();
            // Progress colors, speed, duration and session id are copied as they are.
            FieldCopier.copyBaseFields(target, source);
            target.progressSessionId = source.progressSessionId;
            target.progressColor = source.progressColor;
            target.progressType = source.progressType;
            target.progressSpeed = source.progressSpeed;
            target.progressFGColorId = source.progressFGColorId;
            target.progressBGColorId = source.progressBGColorId;
            target.onProgressFinishedActionId = source.onProgressFinishedActionId;
            target.progress = source.progress;
            target.autoPlayDuration = source.autoPlayDuration;
            target.autoPlayFrom = source.autoPlayFrom;
            target.pausedInBg = source.pausedInBg;
            copy = target;
        } else if (comp instanceof SingleValueComponent) {
            SingleValueComponent source = (SingleValueComponent)comp;
            SingleValueComponent target = new SingleValueComponent();
            FieldCopier.copyBaseFields(target, source);
            // value is shared with the source.
            target.value = source.value;
            copy = target;
        } else if (comp instanceof ResultComponent) {
            ResultComponent source = (ResultComponent)comp;
            ResultComponent target = new ResultComponent();
            FieldCopier.copyBaseFields(target, source);
            target.resultKey = source.resultKey;
            // component is assigned by reference, not copied with deepCopy.
            target.component = source.component;
            target.loggingData = source.loggingData;
            copy = target;
        } else if (comp instanceof FixedSizeContainer) {
            FixedSizeContainer source = (FixedSizeContainer)comp;

            // Copy the items under the source's lock
            LinkedList sourceChildren;
            // The items list is copied inside a synchronized block on source.lock, so the snapshot
            // is not taken while another holder of that lock is changing the list.
            synchronized (source.lock) {
                // The new LinkedList holds the same item references as the source list; only the
                // list object is new.
                sourceChildren = new LinkedList(source.items);
            }

            // pendingCount is read with get() after the synchronized block ends.
            int sourcePending = source.pendingCount.get();

            // Only index, the item snapshot and the pending count reach the constructor; no
            // FieldCopier helper runs for this class.
            FixedSizeContainer target =
                new FixedSizeContainer(source.index, sourceChildren, sourcePending);

            copy = target;
        } else if (comp instanceof DualRangeState) {
            DualRangeState source = (DualRangeState)comp;
            // The constructor receives the source's end and start, in that order, before hasEnd
            // and the base fields are copied.
            DualRangeState target = new DualRangeState(source.end, source.start);
            target.hasEnd = source.hasEnd;
            FieldCopier.copyBaseFields(target, source);
            copy = target;
        } else if (comp instanceof TextElement) {
            TextElement source = (TextElement)comp;
            TextElement target = new TextElement();
            FieldCopier.copyBaseFields(target, source);
            // Text content, colors and alignment are copied one to one.
            target.isBold = source.isBold;
            target.textSize = source.textSize;
            target.text = source.text;
            target.fgColor = source.fgColor;
            target.bgColor = source.bgColor;
            target.halign = source.halign;
            target.valign = source.valign;
            copy = target;
        } else if (comp instanceof StrokeElement) {
            StrokeElement source = (StrokeElement)comp;
            StrokeElement target = new StrokeElement();
            FieldCopier.copyBaseFields(target, source);
            // Stroke settings and the two drawing action ids are copied one to one.
            target.strokeWidth = source.strokeWidth;
            target.strokeColor = source.strokeColor;
            target.strokeType = source.strokeType;
            target.drawingStartedActionId = source.drawingStartedActionId;
            target.drawingStoppedActionId = source.drawingStoppedActionId;
            copy = target;
        } else {
            // A null argument matches no instanceof check and ends here too.
            throw new IllegalStateException("Invalid component class - cannot make shallow copy");
        }

        return copy;
    }

    /**
     * Copies the state of one screen onto another.
     */
    public static void copyScreenState(MScreen dst, MScreen src) {
        // copyStateFields runs first, so the assignments below replace anything it wrote to the
        // same fields.
        FieldCopier.copyStateFields(dst, src);

        // The scalar screen settings are copied as they are; title and background are shared
        // references.
        dst.screenMode = src.screenMode;
        dst.screenFlags = src.screenFlags;
        dst.padding = src.padding;
        dst.minWidth = src.minWidth;
        dst.background = src.background;
        dst.transition = src.transition;
        dst.minHeight = src.minHeight;
        dst.statusBarColor = src.statusBarColor;
        dst.navigationBarColor = src.navigationBarColor;
        dst.softInputMode = src.softInputMode;
        dst.title = src.title;
        dst.timeoutMs = src.timeoutMs;
        dst.refreshInterval = src.refreshInterval;
        dst.layoutFlags = src.layoutFlags;

        // The properties go through the setter rather than a field assignment.
        dst.setProperties(src.properties);

        // Arrays - create copies
        if (src.commandKeys != null) {
            // commandCodesA is sized from commandKeys, so src.commandCodesA must be at least as long
            // as src.commandKeys. The two arrays stay index-aligned, and the loop order does not
            // matter because each index is written once.
            dst.commandKeys = new short[src.commandKeys.length];
            dst.commandCodesA = new short[src.commandKeys.length];
            // For four keys the loop writes indexes 3, 2, 1 and 0.
            for (int i = dst.commandKeys.length - 1; i >= 0; i--) {
                dst.commandKeys[i] = src.commandKeys[i];
                dst.commandCodesA[i] = src.commandCodesA[i];
            }
        }
        // The same pairing as the key arrays: commandCodesB must be at least as long as
        // commandIds.
        if (src.commandIds != null) {
            dst.commandIds = new short[src.commandIds.length];
            dst.commandCodesB = new short[dst.commandIds.length];
            for (int i = dst.commandIds.length - 1; i >= 0; i--) {
                dst.commandIds[i] = src.commandIds[i];
                dst.commandCodesB[i] = src.commandCodesB[i];
            }
        }
        // When commandTypes is null, neither dst.commandTypes nor dst.commandValues is touched.
        if (src.commandTypes != null) {
            dst.commandTypes = new byte[src.commandTypes.length];
            // commandValues takes its own length, but the loop runs over commandTypes, so
            // commandValues must be at least as long as commandTypes.
            dst.commandValues = new short[src.commandValues.length];
            for (int i = dst.commandTypes.length - 1; i >= 0; i--) {
                dst.commandTypes[i] = src.commandTypes[i];
                dst.commandValues[i] = src.commandValues[i];
            }
        }

        // Items
        if (src.getItemIds().length > 0) {
            // Room for every item is reserved before the slots are filled by index, from last to
            // first. Each item's data is duplicated with its own clone(), and id and count are
            // copied as they are.
            dst.resizeItems(src.getItemIds().length);
            // When the source has no item ids, the block above is skipped and the destination's
            // items stay as they were.
            for (int i = src.getItemIds().length - 1; i >= 0; --i) {
                dst.getItemIds()[i] = src.getItemIds()[i];
                dst.getItemCounts()[i] = src.getItemCounts()[i];
                dst.getItemData()[i] = src.getItemData()[i].clone();
            }
        }

        // Entries are added to dst.screenSets; keys already present are replaced, and other
        // entries of dst are kept.
        for (Map.Entry e : src.screenSets.entrySet()) {
            // The key is cast to Short and unboxed, so a key of another type throws
            // ClassCastException and a null key throws NullPointerException.
            short key = (Short) e.getKey();
            Collection entry = (Collection) e.getValue();
            // Each set becomes a new HashSet, so adding to or removing from a set on one screen
            // does not change the other; the elements are shared.
            dst.screenSets.put(key, new HashSet(entry));
        }

        // Position, status and z-order are copied as they are.
        dst.status = src.status;
        dst.offsetX = src.offsetX;
        dst.offsetY = src.offsetY;
        dst.zOrder = src.zOrder;

        // focusId and pageIndex are read into locals and then stored.
        short focusId = src.focusId;
        short pageIndex = src.pageIndex;
        dst.focusId = focusId;
        dst.pageIndex = pageIndex;

        // The data model is shared with the source.
        dst.dataModel = src.dataModel;

        // fullScreen is stored through Boolean.valueOf.
        dst.fullScreen = Boolean.valueOf(src.fullScreen);
        dst.tag = src.tag;
        // The sequence is read through getSequence rather than the field.
        dst.sequence = src.getSequence();
        // The destination gets the same parent as the source.
        dst.parent = src.parent;

        // screenId is set again; in the MScreen branch of deepCopy it equals the id already passed
        // to the constructor.
        dst.screenId = src.screenId;
        dst.screenIndex = src.screenIndex;
        dst.version = src.version;
        dst.historyIndex = src.historyIndex;
    }
}
