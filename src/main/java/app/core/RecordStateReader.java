/*
 * Decodes an input box component's state from a DataReader into an InputBoxState, on top of the
 * base record reading done by RecordBase. readFields lets the superclass consume its part of the
 * stream first. It then reads a long run of presence and boolean flags, then only the values whose
 * presence flag was set, in the same order as those flags, and finally derives client-side flags
 * and pushes the resulting text into the state. readByTag defers to the superclass for one tagged
 * field and then reapplies the stored cursor offset. Both methods change the passed node in place,
 * so anything a read does not assign, such as the fetch-delay maps when no update is flagged,
 * keeps its earlier value.
 */
package app.core;

import java.util.Map;

/**
 * Only the two overridden hooks are defined. Each casts the incoming ComponentNode to
 * InputBoxState, so handing either one any other node type throws ClassCastException before
 * anything is read.
 */
public final class RecordStateReader extends RecordBase {

    @Override
    public final void readByTag(DataReader reader, byte typeId, ComponentNode componentNode) {
        InputBoxState inputBoxState = (InputBoxState) componentNode;
        super.readByTag(reader, typeId, inputBoxState);
        // Runs after super.readByTag so the offset is reapplied once the tagged read has updated
        // the state. clientStateCursorCharOffset is taken from the state itself, not from the
        // stream, so this step consumes no bytes.
        inputBoxState.applyCursorCharOffset(inputBoxState.clientStateCursorCharOffset);
    }

    @Override
    public final void readFields(DataReader dataReader, ComponentNode componentNode) {
        InputBoxState inputBoxState = (InputBoxState) componentNode;
        // The superclass consumes its portion of the stream first, so the first flag below comes
        // from the bytes right after the base fields.
        super.readFields(dataReader, inputBoxState);
        // Every version gate in this method, including those inside the predefined mentions,
        // compares against this one value. It comes from Defaults and not from the stream, so
        // within a run the same gates pass or fail on every call. When a gate fails, its flag is
        // not read, no bit index is consumed and the local presence flag stays false.
        int requestedVisualVersion = Defaults.noIndex;
        // Presence bits are read in order; fields added in later versions are only present there.
        byte flagByte = 0;
        // bitIndex counts only flags that were actually read, so each flag's position depends on
        // which gates pass. With every gate passing, hasClearSoftkeyKeyCode is flag 9. If only the
        // 1347 gates pass, it becomes flag 0. The flagByte returned by each readFlagByte call is
        // handed back, with the advanced index, on the next call.
        int bitIndex = 0;

        // The six flags gated at 1868 come first in the stream, ahead of the 1862, 1705 and 1580
        // flags and the large 1347 group. They control the two fetch-delay maps and the two
        // throttling delays.
        boolean hasHashtagFetchDelayConfig = false;
        if (requestedVisualVersion >= 1868) {
            // Each gated step makes the same three moves: fetch the current flag byte, test the
            // bit at bitIndex, advance bitIndex. Dropping the increment in any block would make
            // the next flag test the same bit again and misalign every flag after it.
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasHashtagFetchDelayConfig = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // A reset flag is independent of its matching has flag, and both may be set. The reset is
        // applied after the patch further down, so in that case the map ends up null.
        boolean resetHashtagFetchDelayConfig = false;
        if (requestedVisualVersion >= 1868) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            resetHashtagFetchDelayConfig = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasEntityFetchDelayConfig = false;
        if (requestedVisualVersion >= 1868) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasEntityFetchDelayConfig = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean resetEntityFetchDelayConfig = false;
        if (requestedVisualVersion >= 1868) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            resetEntityFetchDelayConfig = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasHashtagThrottlingDelay = false;
        if (requestedVisualVersion >= 1868) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasHashtagThrottlingDelay = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasEntityThrottlingDelay = false;
        if (requestedVisualVersion >= 1868) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasEntityThrottlingDelay = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Flags stored straight into inputBoxState, like this one, carry the value itself rather
        // than marking a value that follows. When the gate fails the field is not assigned and
        // keeps whatever an earlier read left there. Presence-gated fields behave differently and
        // fall back to a default further down.
        if (requestedVisualVersion >= 1862) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.hashtagAutoCompleteEnabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1705) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.verticallyRecenterOnKeyboardStateChange = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1580) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.encryptData = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Presence flag only: it says whether a value follows in the value section. The short
        // value itself is read later, after the last flag.
        boolean hasClearSoftkeyKeyCode = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasClearSoftkeyKeyCode = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasClearSoftkeyText = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasClearSoftkeyText = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasClearTextAreaId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasClearTextAreaId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasGatewayData = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasGatewayData = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasNumericLowerBound = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasNumericLowerBound = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasNumericUpperBound = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasNumericUpperBound = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasSelectedTextBGColorIndex = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasSelectedTextBGColorIndex = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasSelectedTextColorIndex = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasSelectedTextColorIndex = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextMaxLength = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextMaxLength = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasCheckedString = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasCheckedString = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasUncheckedString = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasUncheckedString = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasUnCheckedStringColor = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasUnCheckedStringColor = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasCheckedStringColor = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasCheckedStringColor = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnTextDoneActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnTextDoneActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasPlacementString = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasPlacementString = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasName = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasName = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasIMEOptions = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasIMEOptions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasInputType = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasInputType = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasValidationPolicy = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasValidationPolicy = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasGravity = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasGravity = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasErrorString = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasErrorString = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasPaddingDip = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasPaddingDip = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // From here the 1347 group mixes direct boolean fields with presence flags. Whichever kind
        // an entry is, it consumes exactly one bit in stream order.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportCompanionsAlignment = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportJustifyEndCompanions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportTextBlocking = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportMentionsHeader = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextBlockingColor = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextBlockingColor = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextBlockingXPadding = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextBlockingXPadding = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextBlockingYPadding = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextBlockingYPadding = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextBlockingCornerRadius = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextBlockingCornerRadius = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnFocusLostActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnFocusLostActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnGainFocusActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnGainFocusActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnKeyboardHideAction = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnKeyboardHideAction = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnKeyboardShownAction = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnKeyboardShownAction = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnClickActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnClickActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnValidationFailureActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnValidationFailureActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnValidationSuccessActionId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnValidationSuccessActionId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasFontStyle = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasFontStyle = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasFontSize = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasFontSize = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasMaxHeight = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasMaxHeight = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.closeKeyboardOnTouchOutside = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasExpandAlignment = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasExpandAlignment = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.allowModifyDimensions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.allowModifyPosition = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasExpandAlignmentBottom = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasExpandAlignmentBottom = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasExpandAlignmentTop = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasExpandAlignmentTop = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasExpandAlignmentCenter = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasExpandAlignmentCenter = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasEndJustifyCompanions = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasEndJustifyCompanions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasPlacementTextColorIndex = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasPlacementTextColorIndex = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasExpandCompanions = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasExpandCompanions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasInvertKeyboardActionIds = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasInvertKeyboardActionIds = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasTextWatcherIds = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasTextWatcherIds = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasValidationRegex = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasValidationRegex = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Decoded on every read, but only the first read's value is copied into
        // clientStateOneTimeFocusFlag near the end of the method.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.oneTimeFocusFlag = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasOnKeyboardShownVisibleComponentId = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasOnKeyboardShownVisibleComponentId = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasPredefinedMentions = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasPredefinedMentions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.placementTextFlagOn = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.predictiveTextEnabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.numericZeroDisabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.numericBounded = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.allowPlacementTextColor = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.arrowsChangeFocus = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.autoSelectOnFocus = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.checkbox = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            // numeric and cursorEnabled together decide the final allTextSelectedFlag near the end
            // of the method, whatever value is decoded for that flag here.
            inputBoxState.numeric = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.numericZeroPadded = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Any pending password value is cleared before the decoded one is stored. Storing first and
        // clearing after would leave the pending value in place next to it.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            boolean passwordValue = FlagDecoder.testBit(flagByte, bitIndex);
            inputBoxState.clearPendingPassword();
            inputBoxState.password = passwordValue;
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.cursorEnabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.singleLineInput = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            // Feeds the one-way latch on clientStateStartWithoutFocusFlag at the end of the
            // method.
            inputBoxState.startWithoutFocus = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            // Feeds the same kind of latch on clientStateShouldClearTextOnFirstLetterFlag at the
            // end of the method.
            inputBoxState.shouldClearTextOnFirstLetter = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.nativeEditText = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.floatingNativeEditText = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportOverrideKeyboardActionOnTouchOutside = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.autoComplete = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportPredefinedMentions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportGainFocusAction = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportClickAction = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportKeyboardVisibilityActions = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportTextWatchers = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.autoFocusNext = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.horizontalScrollEnabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.loseFocusWhenKeyboardIsHiding = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportTextHeightKeptWhenKeyboardIsHiding = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.textHeightKeptWhenKeyboardIsHiding = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportDynamicRecommendLineHeight = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasMentionsHeader = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasMentionsHeader = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasListHeight = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasListHeight = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // The support flag is a direct boolean. The presence flag right after it decides whether
        // nativeTextInputTag is read.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportNativeTextInputTag = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasNativeTextInputTag = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasNativeTextInputTag = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.disabled = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Same order as password: clear the pending value, then store the decoded one.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            boolean checkedValue = FlagDecoder.testBit(flagByte, bitIndex);
            inputBoxState.clearPendingChecked();
            inputBoxState.checked = checkedValue;
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.showError = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // Same order as password: clear the pending value, then store the decoded one.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            boolean displayPlacementTextValue = FlagDecoder.testBit(flagByte, bitIndex);
            inputBoxState.clearPendingDisplayPlacementTextFlag();
            inputBoxState.displayPlacementTextFlag = displayPlacementTextValue;
            bitIndex++;
        }

        // Uses the same clear-then-store order. The block near the end assigns allTextSelectedFlag
        // again from numeric and cursorEnabled, so the value stored here is not the one the method
        // leaves behind.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            boolean allTextSelectedValue = FlagDecoder.testBit(flagByte, bitIndex);
            inputBoxState.clearPendingAllTextSelectedFlag();
            inputBoxState.allTextSelectedFlag = allTextSelectedValue;
            bitIndex++;
        }

        // Presence flag for editableText. When clear, the text is reset to an empty string rather
        // than left as it was.
        boolean hasEditableText = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasEditableText = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        // supportInputBoxPrefillKey is stored directly. The presence flag that follows decides
        // whether inputBoxPrefillKey is read.
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportInputBoxPrefillKey = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasInputBoxPrefillKey = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasInputBoxPrefillKey = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportPrefillSubmitValueProvider = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasPrefillSubmitValueProvider = false;
        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            hasPrefillSubmitValueProvider = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.alwaysProvideSubmitValue = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        if (requestedVisualVersion >= 1347) {
            flagByte = FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader);
            inputBoxState.supportTextColorChange = FlagDecoder.testBit(flagByte, bitIndex);
            bitIndex++;
        }

        boolean hasUegTextColor = false;
        if (requestedVisualVersion >= 1347) {
            // As the last flag, it is tested straight off the returned byte, with no bitIndex
            // increment and no flagByte update, because no flag read follows it.
            hasUegTextColor = FlagDecoder.testBit(FlagDecoder.readFlagByte(flagByte, bitIndex, dataReader), bitIndex);
        }

        // Patch semantics: the map is created only when first needed, entries from a put list are
        // applied, then keys from a remove list. A key in both lists ends up removed because
        // removes run after puts. Without this flag the map is left exactly as it was, unlike the
        // scalar fields below.
        if (hasHashtagFetchDelayConfig) {
            if (inputBoxState.hashtagAutoCompleteInitialFetchDelayConfig == null) {
                inputBoxState.hashtagAutoCompleteInitialFetchDelayConfig = new IntKeyedMap(16);
            }

            // Number of key/value varint pairs that follow. Zero means nothing to put, and the
            // remove count is still read right after.
            int putCount = dataReader.readVarLength();

            for (int index = 0; index < putCount; ++index) {
                int key = dataReader.readVarInt();
                int value = dataReader.readVarInt();
                inputBoxState.hashtagAutoCompleteInitialFetchDelayConfig.put(key, value);
            }

            int removeCount = dataReader.readVarLength();

            for (int index = 0; index < removeCount; ++index) {
                int key = dataReader.readVarInt();
                inputBoxState.hashtagAutoCompleteInitialFetchDelayConfig.remove(key);
            }
        }

        // Runs after the patch, so a set reset always wins: the map becomes null even if entries
        // were just put into it. A later read with the has flag set recreates it empty before
        // putting.
        if (resetHashtagFetchDelayConfig) {
            inputBoxState.hashtagAutoCompleteInitialFetchDelayConfig = null;
        }

        if (hasEntityFetchDelayConfig) {
            if (inputBoxState.entityAutoCompleteInitialFetchDelayConfig == null) {
                inputBoxState.entityAutoCompleteInitialFetchDelayConfig = new IntKeyedMap(16);
            }

            int putCount = dataReader.readVarLength();

            for (int index = 0; index < putCount; ++index) {
                int key = dataReader.readVarInt();
                int value = dataReader.readVarInt();
                inputBoxState.entityAutoCompleteInitialFetchDelayConfig.put(key, value);
            }

            int removeCount = dataReader.readVarLength();

            for (int index = 0; index < removeCount; ++index) {
                int key = dataReader.readVarInt();
                inputBoxState.entityAutoCompleteInitialFetchDelayConfig.remove(key);
            }
        }

        if (resetEntityFetchDelayConfig) {
            inputBoxState.entityAutoCompleteInitialFetchDelayConfig = null;
        }

        // From here each presence flag chooses between reading a value and resetting the field to
        // a default, so every such field is overwritten on each call. A field sent once and then
        // omitted reverts to 0, null or -128 instead of keeping its old value.
        if (hasHashtagThrottlingDelay) {
            inputBoxState.hashtagAutoCompleteDefaultThrottlingDelayMs = dataReader.readVarInt();
        } else {
            inputBoxState.hashtagAutoCompleteDefaultThrottlingDelayMs = 0;
        }

        if (hasEntityThrottlingDelay) {
            inputBoxState.entityAutoCompleteDefaultThrottlingDelayMs = dataReader.readVarInt();
        } else {
            inputBoxState.entityAutoCompleteDefaultThrottlingDelayMs = 0;
        }

        if (hasClearSoftkeyKeyCode) {
            // The varint is narrowed to short, so values outside -32768..32767 wrap; 40000, for
            // example, becomes -25536. The same narrowing applies to every action id, area id and
            // component id read this way below.
            inputBoxState.clearSoftkeyKeyCode = (short) dataReader.readVarInt();
        } else {
            inputBoxState.clearSoftkeyKeyCode = 0;
        }

        if (hasClearSoftkeyText) {
            // Absent text becomes an empty string through the setter. Most other optional strings
            // here, such as checkedString and name, default to null.
            inputBoxState.setClearSoftkeyText(dataReader.readNullableString());
        } else {
            inputBoxState.setClearSoftkeyText("");
        }

        if (hasClearTextAreaId) {
            inputBoxState.clearTextAreaId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.clearTextAreaId = 0;
        }

        if (hasGatewayData) {
            // Read as a single raw byte rather than a varint. paddingDip, the text-blocking
            // paddings and radius, fontStyle, fontSize and expandAlignment are read the same way.
            inputBoxState.gatewayData = dataReader.readRawByte();
        } else {
            inputBoxState.gatewayData = 0;
        }

        // The two numeric bounds are independent: one can be present while the other falls back to
        // 0.
        if (hasNumericLowerBound) {
            inputBoxState.numericLowerBound = dataReader.readVarInt();
        } else {
            inputBoxState.numericLowerBound = 0;
        }

        if (hasNumericUpperBound) {
            inputBoxState.numericUpperBound = dataReader.readVarInt();
        } else {
            inputBoxState.numericUpperBound = 0;
        }

        // Color indexes are sent as unsigned bytes offset by 128.
        if (hasSelectedTextBGColorIndex) {
            // Worked values: a wire byte of 0 gives -128, the same as the absent default; 128
            // gives 0 and 255 gives 127, so the result always fits a signed byte.
            inputBoxState.selectedTextBGColorIndex = (byte) (dataReader.readRawUnsignedByte() - 128);
        } else {
            inputBoxState.selectedTextBGColorIndex = -128;
        }

        if (hasSelectedTextColorIndex) {
            inputBoxState.selectedTextColorIndex = (byte) (dataReader.readRawUnsignedByte() - 128);
        } else {
            inputBoxState.selectedTextColorIndex = -128;
        }

        if (hasTextMaxLength) {
            inputBoxState.textMaxLength = dataReader.readVarInt();
        } else {
            inputBoxState.textMaxLength = 0;
        }

        if (hasCheckedString) {
            inputBoxState.checkedString = dataReader.readNullableString();
        } else {
            inputBoxState.checkedString = null;
        }

        if (hasUncheckedString) {
            inputBoxState.uncheckedString = dataReader.readNullableString();
        } else {
            inputBoxState.uncheckedString = null;
        }

        if (hasUnCheckedStringColor) {
            inputBoxState.unCheckedStringColor = (byte) (dataReader.readRawUnsignedByte() - 128);
        } else {
            inputBoxState.unCheckedStringColor = -128;
        }

        // Reached through the TextInputState type, this field uses the same offset encoding and
        // -128 default as the other color indexes.
        if (hasCheckedStringColor) {
            ((TextInputState) inputBoxState).checkedStringColor = (byte) (dataReader.readRawUnsignedByte() - 128);
        } else {
            ((TextInputState) inputBoxState).checkedStringColor = -128;
        }

        if (hasOnTextDoneActionId) {
            inputBoxState.onTextDoneActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onTextDoneActionId = 0;
        }

        // The setter is used even for the absent case, receiving an explicit null, so any work it
        // does on assignment also runs on a reset.
        if (hasPlacementString) {
            inputBoxState.setPlacementString(dataReader.readNullableString());
        } else {
            inputBoxState.setPlacementString((String) null);
        }

        if (hasName) {
            inputBoxState.name = dataReader.readNullableString();
        } else {
            inputBoxState.name = null;
        }

        if (hasIMEOptions) {
            inputBoxState.iMEOptions = dataReader.readVarInt();
        } else {
            inputBoxState.iMEOptions = 0;
        }

        if (hasInputType) {
            inputBoxState.inputType = dataReader.readVarInt();
        } else {
            inputBoxState.inputType = 0;
        }

        if (hasValidationPolicy) {
            inputBoxState.validationPolicy = (short) dataReader.readVarInt();
        } else {
            inputBoxState.validationPolicy = 0;
        }

        if (hasGravity) {
            inputBoxState.gravity = dataReader.readVarInt();
        } else {
            inputBoxState.gravity = 0;
        }

        if (hasErrorString) {
            inputBoxState.errorString = dataReader.readNullableString();
        } else {
            inputBoxState.errorString = null;
        }

        if (hasPaddingDip) {
            inputBoxState.paddingDip = dataReader.readRawByte();
        } else {
            inputBoxState.paddingDip = 0;
        }

        // Unlike the color indexes, textBlockingColor is a plain varint with no offset, defaulting
        // to 0.
        if (hasTextBlockingColor) {
            inputBoxState.textBlockingColor = dataReader.readVarInt();
        } else {
            inputBoxState.textBlockingColor = 0;
        }

        if (hasTextBlockingXPadding) {
            inputBoxState.textBlockingXPadding = dataReader.readRawByte();
        } else {
            inputBoxState.textBlockingXPadding = 0;
        }

        if (hasTextBlockingYPadding) {
            inputBoxState.textBlockingYPadding = dataReader.readRawByte();
        } else {
            inputBoxState.textBlockingYPadding = 0;
        }

        if (hasTextBlockingCornerRadius) {
            inputBoxState.textBlockingCornerRadius = dataReader.readRawByte();
        } else {
            inputBoxState.textBlockingCornerRadius = 0;
        }

        if (hasOnFocusLostActionId) {
            inputBoxState.onFocusLostActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onFocusLostActionId = 0;
        }

        if (hasOnGainFocusActionId) {
            inputBoxState.onGainFocusActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onGainFocusActionId = 0;
        }

        if (hasOnKeyboardHideAction) {
            inputBoxState.onKeyboardHideAction = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onKeyboardHideAction = 0;
        }

        if (hasOnKeyboardShownAction) {
            inputBoxState.onKeyboardShownAction = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onKeyboardShownAction = 0;
        }

        if (hasOnClickActionId) {
            inputBoxState.onClickActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onClickActionId = 0;
        }

        if (hasOnValidationFailureActionId) {
            inputBoxState.onValidationFailureActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onValidationFailureActionId = 0;
        }

        if (hasOnValidationSuccessActionId) {
            inputBoxState.onValidationSuccessActionId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onValidationSuccessActionId = 0;
        }

        if (hasFontStyle) {
            inputBoxState.fontStyle = dataReader.readRawByte();
        } else {
            inputBoxState.fontStyle = 0;
        }

        if (hasFontSize) {
            inputBoxState.fontSize = dataReader.readRawByte();
        } else {
            inputBoxState.fontSize = 0;
        }

        if (hasMaxHeight) {
            inputBoxState.maxHeight = dataReader.readVarInt();
        } else {
            inputBoxState.maxHeight = 0;
        }

        if (hasExpandAlignment) {
            inputBoxState.expandAlignment = dataReader.readRawByte();
        } else {
            inputBoxState.expandAlignment = 0;
        }

        // Array lengths are sent plus one; zero means no array.
        if (hasExpandAlignmentBottom) {
            // Worked numbers for the length rule: count 1 yields an empty array and count 4 a
            // three-element array. Each element is a varint narrowed to short.
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.expandAlignmentBottom = null;
            } else {
                int length = count - 1;
                // A new array is allocated on every read, replacing any earlier array rather than
                // merging with it.
                short[] values = inputBoxState.expandAlignmentBottom = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.expandAlignmentBottom = null;
        }

        if (hasExpandAlignmentTop) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.expandAlignmentTop = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.expandAlignmentTop = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.expandAlignmentTop = null;
        }

        if (hasExpandAlignmentCenter) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.expandAlignmentCenter = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.expandAlignmentCenter = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.expandAlignmentCenter = null;
        }

        if (hasEndJustifyCompanions) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.endJustifyCompanions = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.endJustifyCompanions = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.endJustifyCompanions = null;
        }

        if (hasPlacementTextColorIndex) {
            // placementTextColorIndex uses the same 128-offset byte encoding and -128 default as
            // the other color indexes.
            inputBoxState.placementTextColorIndex = (byte) (dataReader.readRawUnsignedByte() - 128);
        } else {
            inputBoxState.placementTextColorIndex = -128;
        }

        if (hasExpandCompanions) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.expandCompanions = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.expandCompanions = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.expandCompanions = null;
        }

        // The values land in invertKeyboardActionOnTouchOutsideIds and follow the same plus-one
        // length rule.
        if (hasInvertKeyboardActionIds) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.invertKeyboardActionOnTouchOutsideIds = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.invertKeyboardActionOnTouchOutsideIds = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            inputBoxState.invertKeyboardActionOnTouchOutsideIds = null;
        }

        if (hasTextWatcherIds) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.textWatcherIds = null;
            } else {
                int length = count - 1;
                short[] values = inputBoxState.textWatcherIds = new short[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = (short) dataReader.readVarInt();
                }
            }
        } else {
            // Unlike the other arrays, an absent textWatcherIds becomes an empty array rather than
            // null. A present count of 0 still yields null, so both shapes can occur.
            inputBoxState.textWatcherIds = new short[0];
        }

        if (hasValidationRegex) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                inputBoxState.validationRegex = null;
            } else {
                int length = count - 1;
                // Elements come from readNullableString, so individual entries may be null even
                // when the array itself exists.
                String[] values = inputBoxState.validationRegex = new String[length];

                for (int index = 0; index < length; ++index) {
                    values[index] = dataReader.readNullableString();
                }
            }
        } else {
            inputBoxState.validationRegex = null;
        }

        if (hasOnKeyboardShownVisibleComponentId) {
            inputBoxState.onKeyboardShownVisibleComponentId = (short) dataReader.readVarInt();
        } else {
            inputBoxState.onKeyboardShownVisibleComponentId = 0;
        }

        // The mention list is two bits per entry followed by per-entry data. On every path the
        // pending mentions are cleared before the field is replaced.
        if (hasPredefinedMentions) {
            int count = dataReader.readVarLength();
            if (count == 0) {
                // Count 0 drops the list, matching the absent path further down.
                inputBoxState.clearPendingPredefinedMentions();
                inputBoxState.predefinedMentions = null;
            } else {
                int length = count - 1;
                // All per-entry flag bits are read before any entry's data, so the entry flags
                // form one block ahead of the mention fields.
                boolean[] hasData = new boolean[length];
                boolean[] removed = new boolean[length];
                byte entryFlags = 0;

                // Two bits per entry: data present, entry removed.
                for (int index = 0; index < length; ++index) {
                    // Entry i uses bits 2i and 2i+1; entry 3, for example, reads bits 6 and 7.
                    // entryFlags carries the returned byte from one iteration to the next, as
                    // flagByte does for the main flags.
                    int bit = index << 1;
                    entryFlags = FlagDecoder.readFlagByte(entryFlags, bit, dataReader);
                    hasData[index] = FlagDecoder.testBit(entryFlags, bit);
                    removed[index] = FlagDecoder.testBit(entryFlags, bit + 1);
                }

                // A new array replaces the previous one, so mentions are never merged with those
                // from an earlier read.
                CellRange[] mentions = new CellRange[length];
                inputBoxState.clearPendingPredefinedMentions();
                inputBoxState.predefinedMentions = mentions;

                for (int index = 0; index < length; ++index) {
                    // The array is freshly allocated, so every slot starts null and each entry not
                    // marked removed receives a new CellRange here.
                    if (mentions[index] == null && !removed[index]) {
                        mentions[index] = new CellRange();
                    }

                    if (hasData[index]) {
                        CellRange mention = mentions[index];
                        // Each mention's flags restart at bit 0 with a zero byte, separate from
                        // the entry flags and the main flag run.
                        int mentionBit = 0;
                        byte mentionFlags = 0;

                        boolean hasEntityId = false;
                        // These gates use the 1410 threshold against the same
                        // requestedVisualVersion as the outer flags. When they fail, all three
                        // fields take their defaults.
                        if (requestedVisualVersion >= 1410) {
                            mentionFlags = FlagDecoder.readFlagByte(mentionFlags, mentionBit, dataReader);
                            hasEntityId = FlagDecoder.testBit(mentionFlags, mentionBit);
                            mentionBit++;
                        }

                        boolean hasStart = false;
                        if (requestedVisualVersion >= 1410) {
                            mentionFlags = FlagDecoder.readFlagByte(mentionFlags, mentionBit, dataReader);
                            hasStart = FlagDecoder.testBit(mentionFlags, mentionBit);
                            mentionBit++;
                        }

                        boolean hasEnd = false;
                        if (requestedVisualVersion >= 1410) {
                            // Last flag of the mention, so it is tested directly with no index
                            // increment.
                            hasEnd = FlagDecoder.testBit(FlagDecoder.readFlagByte(mentionFlags, mentionBit, dataReader), mentionBit);
                        }

                        if (hasEntityId) {
                            // Unlike the varint fields, entityId is always a fixed 8-byte read.
                            mention.entityId = dataReader.readRawLong();
                        } else {
                            mention.entityId = 0L;
                        }

                        // start and end are varints narrowed to short, each defaulting to 0 when
                        // its bit is clear.
                        if (hasStart) {
                            mention.start = (short) dataReader.readVarInt();
                        } else {
                            mention.start = 0;
                        }

                        if (hasEnd) {
                            mention.end = (short) dataReader.readVarInt();
                        } else {
                            mention.end = 0;
                        }
                    }

                    // Removal is applied last for the entry and leaves its slot null in the final
                    // array. Entries not removed keep their CellRange whether or not data was read
                    // for them.
                    if (removed[index]) {
                        mentions[index] = null;
                    }
                }
            }
        } else {
            // With no mentions flag, pending mentions are cleared and the list is dropped, the
            // same result as a count of 0.
            inputBoxState.clearPendingPredefinedMentions();
            inputBoxState.predefinedMentions = null;
        }

        if (hasMentionsHeader) {
            inputBoxState.mentionsHeader = dataReader.readNullableString();
        } else {
            inputBoxState.mentionsHeader = null;
        }

        if (hasListHeight) {
            inputBoxState.listHeight = dataReader.readVarInt();
        } else {
            inputBoxState.listHeight = 0;
        }

        if (hasNativeTextInputTag) {
            inputBoxState.nativeTextInputTag = dataReader.readNullableString();
        } else {
            inputBoxState.nativeTextInputTag = null;
        }

        if (hasEditableText) {
            // The string is read from the stream before the pending value is cleared, so the
            // stream position advances even if clearing has side effects.
            String editableText = dataReader.readNullableString();
            inputBoxState.clearPendingEditableText();
            inputBoxState.editableText = editableText;
        } else {
            inputBoxState.clearPendingEditableText();
            // An absent editable text becomes an empty string, not null.
            inputBoxState.editableText = "";
        }

        if (hasInputBoxPrefillKey) {
            // Same order as editableText: read, clear the pending key, then store. The key
            // defaults to 0 when absent.
            int prefillKey = dataReader.readVarInt();
            inputBoxState.clearPendingInputBoxPrefillKey();
            inputBoxState.inputBoxPrefillKey = prefillKey;
        } else {
            inputBoxState.clearPendingInputBoxPrefillKey();
            inputBoxState.inputBoxPrefillKey = 0;
        }

        if (hasPrefillSubmitValueProvider) {
            inputBoxState.prefillSubmitValueProvider = dataReader.readVarInt();
        } else {
            inputBoxState.prefillSubmitValueProvider = 0;
        }

        if (hasUegTextColor) {
            inputBoxState.uegTextColor = dataReader.readVarInt();
        } else {
            // When absent, uegTextColor falls back to this fixed constant rather than to 0 like
            // the other int fields.
            inputBoxState.uegTextColor = -855638017;
        }

        // This is set only on the first read. Later reads leave clientStateOneTimeFocusFlag unchanged
        // even if oneTimeFocusFlag changes.
        if (inputBoxState.clientStateOneTimeFocusFlag == null) {
            // clientStateOneTimeFocusFlag is a nullable Boolean, with null meaning it has not been
            // set. The copy takes oneTimeFocusFlag whether it is true or false.
            inputBoxState.clientStateOneTimeFocusFlag = inputBoxState.oneTimeFocusFlag;
        }

        // Unlike the one-time focus flag, this is latched only when startWithoutFocus is true. A
        // false value leaves it null, so a later read that brings true can still set it. Once set,
        // it is never cleared here.
        if (inputBoxState.clientStateStartWithoutFocusFlag == null && inputBoxState.startWithoutFocus) {
            inputBoxState.clientStateStartWithoutFocusFlag = true;
        }

        // Same latch rule: set to true the first time shouldClearTextOnFirstLetter is true, and
        // left null otherwise.
        if (inputBoxState.clientStateShouldClearTextOnFirstLetterFlag == null && inputBoxState.shouldClearTextOnFirstLetter) {
            inputBoxState.clientStateShouldClearTextOnFirstLetterFlag = true;
        }

        // Replaces the allTextSelectedFlag decoded from the stream. It becomes true only when
        // numeric is true and cursorEnabled is false; numeric true with cursorEnabled true gives
        // false. The pending value is cleared first on both paths.
        if (inputBoxState.numeric && !inputBoxState.cursorEnabled) {
            inputBoxState.clearPendingAllTextSelectedFlag();
            inputBoxState.allTextSelectedFlag = true;
        } else {
            inputBoxState.clearPendingAllTextSelectedFlag();
            inputBoxState.allTextSelectedFlag = false;
        }

        // Override key 94 replaces the component's text when present.
        Map overrides = inputBoxState.savedValues;
        String text;
        // A null savedValues map and a map without the key both fall through to getMarkupText.
        if (overrides != null) {
            // The key is an Integer so containsKey and get match Integer keys in the raw map.
            Integer textOverrideKey = 94;
            // containsKey decides, so key 94 mapped to null still wins and yields null text. A
            // value that is not a String fails the cast with ClassCastException.
            if (overrides.containsKey(textOverrideKey)) {
                text = (String) inputBoxState.savedValues.get(textOverrideKey);
            } else {
                text = inputBoxState.getMarkupText();
            }
        } else {
            text = inputBoxState.getMarkupText();
        }

        // Runs last, after every field has been decoded and the derived flags set, so applyText
        // sees the final state produced by this read.
        InputBoxState.applyText(inputBoxState, text, false);
    }
}
