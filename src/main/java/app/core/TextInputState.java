/*
 * Holds the configuration and client-side state of a text input component in public fields and
 * exposes each field by string key. getProperty reads a field by name. setProperty writes one, and
 * setTypedProperty sends seven keys to setters that record the previous value first. Those seven
 * properties share the inherited savedValues map, each under its own integer key, and a matching
 * clearPending method puts the recorded value back. Any key this class does not recognise is
 * passed to the BaseComponent implementation, so the keyed accessors here only add to the
 * inherited set of properties.
 */
package app.core;

/**
 * Every property is a public field, so code can read or assign it directly without going through
 * the keyed accessors. A direct assignment skips the pending-value handling that setProperty and
 * the typed setters apply to the seven tracked properties.
 */
public class TextInputState extends BaseComponent implements TextSettings {
    /**
     * Both throttling delays start at 0 and are boxed to Integer by getProperty. setProperty
     * unboxes them back, so a null value throws NullPointerException instead of clearing the
     * field.
     */
    public int hashtagAutoCompleteDefaultThrottlingDelayMs = 0;
    public int entityAutoCompleteDefaultThrottlingDelayMs = 0;
    public boolean hashtagAutoCompleteEnabled = false;
    public boolean verticallyRecenterOnKeyboardStateChange = false;
    public boolean encryptData = false;
    /**
     * Key code and area id are plain shorts passed through unchanged in both directions.
     * setProperty expects a Short, and any other boxed type fails its cast.
     */
    public short clearSoftkeyKeyCode = 0;
    public String clearSoftkeyText = "";
    public short clearTextAreaId = 0;
    /**
     * A single byte passed through without the 128 shift that the colour index fields use.
     * getProperty returns the stored signed value, so it stays in -128..127.
     */
    public byte gatewayData = 0;
    /**
     * The lower and upper bounds start at 0 and are set independently. Nothing in this class keeps
     * lower <= upper, so a caller that needs that order has to enforce it itself.
     */
    public int numericLowerBound = 0;
    public int numericUpperBound = 0;
    /**
     * Starting at Byte.MIN_VALUE (-128) means getProperty reports this colour index as 0 until
     * something sets it. The same applies to the other fields initialised to Byte.MIN_VALUE.
     */
    public byte selectedTextBGColorIndex = Byte.MIN_VALUE;
    public byte selectedTextColorIndex = Byte.MIN_VALUE;
    public int textMaxLength = 0;
    /**
     * The checked and unchecked labels default to null rather than the empty string that
     * clearSoftkeyText uses. Readers of getProperty must therefore expect null for these labels.
     */
    public String checkedString = null;
    public String uncheckedString = null;
    /**
     * Encoded the same way as the other colour indexes. Stored -128 reads as 0, and stored 127
     * reads as 255.
     */
    public byte unCheckedStringColor = Byte.MIN_VALUE;
    public byte checkedStringColor = Byte.MIN_VALUE;
    public short onTextDoneActionId = 0;
    public String placementString = null;
    public String name = null;
    public int iMEOptions = 0;
    public int inputType = 0;
    public short validationPolicy = 0;
    public int gravity = 0;
    public String errorString = null;
    public byte paddingDip = 0;
    public boolean supportCompanionsAlignment = false;
    public boolean supportJustifyEndCompanions = false;
    public boolean supportTextBlocking = false;
    public boolean supportMentionsHeader = false;
    public int textBlockingColor = 0;
    public byte textBlockingXPadding = 0;
    public byte textBlockingYPadding = 0;
    public byte textBlockingCornerRadius = 0;
    public short onFocusLostActionId = 0;
    public short onGainFocusActionId = 0;
    public short onKeyboardHideAction = 0;
    public short onKeyboardShownAction = 0;
    public short onClickActionId = 0;
    public short onValidationFailureActionId = 0;
    public short onValidationSuccessActionId = 0;
    public byte fontStyle = 0;
    public byte fontSize = 0;
    public int maxHeight = 0;
    public boolean closeKeyboardOnTouchOutside = false;
    public byte expandAlignment = 0;
    public boolean allowModifyDimensions = false;
    public boolean allowModifyPosition = false;
    /**
     * The alignment and companion arrays default to null. getProperty returns the field reference
     * itself, so a caller that changes an element changes this component's state.
     */
    public short[] expandAlignmentBottom = null;
    public short[] expandAlignmentTop = null;
    public short[] expandAlignmentCenter = null;
    public short[] endJustifyCompanions = null;
    /**
     * Shares the shifted byte encoding of the other colour indexes. The default -128 is reported
     * as 0.
     */
    public byte placementTextColorIndex = Byte.MIN_VALUE;
    public short[] expandCompanions = null;
    public short[] invertKeyboardActionOnTouchOutsideIds = null;
    /**
     * Unlike the other short arrays this one starts as an empty array, so it is non-null until
     * setProperty assigns null. getProperty hands out this same instance.
     */
    public short[] textWatcherIds = new short[0];
    /**
     * Null until set, and replaced as a whole by setProperty. Nothing here checks or compiles the
     * strings; they are stored as given.
     */
    public String[] validationRegex = null;
    public boolean oneTimeFocusFlag = false;
    public short onKeyboardShownVisibleComponentId = 0;
    /**
     * The two CellRange arrays are stored by reference. Only predefinedMentions has pending-value
     * tracking, under key 251; mentionsList is assigned directly.
     */
    public CellRange[] predefinedMentions = null;
    public CellRange[] mentionsList = null;
    public boolean placementTextFlagOn = false;
    public boolean predictiveTextEnabled = false;
    public boolean numericZeroDisabled = false;
    public boolean numericBounded = false;
    public boolean allowPlacementTextColor = false;
    public boolean arrowsChangeFocus = false;
    public boolean autoSelectOnFocus = false;
    public boolean checkbox = false;
    public boolean numeric = false;
    public boolean numericZeroPadded = false;
    public boolean password = false;
    public boolean cursorEnabled = false;
    public boolean singleLineInput = false;
    public boolean startWithoutFocus = false;
    public boolean shouldClearTextOnFirstLetter = false;
    public boolean nativeEditText = false;
    public boolean floatingNativeEditText = false;
    public boolean supportOverrideKeyboardActionOnTouchOutside = false;
    public boolean autoComplete = false;
    public boolean supportPredefinedMentions = false;
    public boolean supportGainFocusAction = false;
    public boolean supportClickAction = false;
    public boolean supportKeyboardVisibilityActions = false;
    public boolean supportTextWatchers = false;
    public boolean autoFocusNext = false;
    public boolean horizontalScrollEnabled = false;
    public boolean loseFocusWhenKeyboardIsHiding = false;
    public boolean supportTextHeightKeptWhenKeyboardIsHiding = false;
    public boolean textHeightKeptWhenKeyboardIsHiding = false;
    public boolean supportDynamicRecommendLineHeight = false;
    /**
     * Null by default. setProperty stores any String, including null.
     */
    public String mentionsHeader = null;
    public int listHeight = 0;
    public boolean supportNativeTextInputTag = false;
    public String nativeTextInputTag = null;
    public boolean disabled = false;
    public boolean checked = false;
    public boolean clientStateClearTextVisible = false;
    /**
     * The only boolean option that defaults to true. getProperty reports true for it until it is
     * explicitly set to false.
     */
    public boolean shouldUsePredefinedMentions = true;
    /**
     * Null by default. setProperty assigns it directly with no pending tracking.
     */
    public String clientStateClearOriginalText = null;
    /**
     * These Boolean wrappers allow three states. Null is kept distinct from false, and getProperty
     * returns null unchanged, so callers must check for null before unboxing.
     */
    public Boolean clientStateStartWithoutFocusFlag = null;
    public Boolean clientStateShouldClearTextOnFirstLetterFlag = null;
    /**
     * The cursor offset, scroll and transition values are primitive ints. setProperty needs a
     * non-null Integer for each of them.
     */
    public int clientStateCursorCharOffset = 0;
    public int clientStateTextXScrollPixels = 0;
    public boolean showError = false;
    public Boolean clientStateOneTimeFocusFlag = null;
    public boolean hasFocus = false;
    public int clientStateKeyboardComponentFixTransitionY = 0;
    public int clientStateTextHeight = 0;
    /**
     * A nullable width, unlike the primitive clientStateTextHeight. A null stored through
     * setProperty is returned as null.
     */
    public Integer clientStateTextWidth = null;
    /**
     * The drag, rotation and scale snapshots stay null until set. Null is their "not recorded"
     * state, and setProperty accepts null because the fields are boxed.
     */
    public Integer draggedXBeforeKeyboardShown = null;
    public Integer draggedYBeforeKeyboardShown = null;
    public Double rotationBeforeKeyboardShown = null;
    public Double scaleBeforeKeyboardShown = null;
    public boolean clientStateIsKeyboardVisible = false;
    public boolean displayPlacementTextFlag = false;
    public boolean allTextSelectedFlag = false;
    /**
     * Starts as the empty string. Its pending value lives under key 193 in savedValues.
     */
    public String editableText = "";
    public boolean supportInputBoxPrefillKey = false;
    public int inputBoxPrefillKey = 0;
    public boolean supportPrefillSubmitValueProvider = false;
    /**
     * Defaults to the empty string rather than null. setProperty can still store null in it.
     */
    public String providedPrefillSubmitValueClientState = "";
    public int prefillSubmitValueProvider = 0;
    public boolean alwaysProvideSubmitValue = false;
    /**
     * The pivot snapshots are nullable Integers like the drag snapshots. A null written through
     * setProperty is kept.
     */
    public Integer pivotXBeforeKeyboardShown = null;
    public Integer pivotYBeforeKeyboardShown = null;
    public Integer pivotAbsoluteXBeforeKeyboardShown = null;
    public Integer pivotAbsoluteYBeforeKeyboardShown = null;
    public boolean supportTextColorChange = false;
    /**
     * Stored and reported as a plain int. Unlike the byte colour indexes, getProperty and
     * setProperty apply no shift to it.
     */
    public int uegTextColor = -855638017;
    /**
     * A primitive flag, whereas oneTimeAppendFlag below is a nullable String. Only the boolean
     * needs a non-null value in setProperty.
     */
    public boolean oneTimeDeleteFlag = false;
    public String oneTimeAppendFlag = null;

    /**
     * Each instance gets its own map at construction. setProperty replaces the reference with
     * whatever IntKeyedMap it is given, null included.
     */
    public IntKeyedMap hashtagAutoCompleteInitialFetchDelayConfig = new IntKeyedMap(16);

    /**
     * Handled the same way as the hashtag configuration map. getProperty returns the live map, not
     * a copy.
     */
    public IntKeyedMap entityAutoCompleteInitialFetchDelayConfig = new IntKeyedMap(16);


    /**
     * The isX accessors below simply return their fields. Because they are public and not final,
     * getProperty, which calls them for their keys, reports whatever an overriding subclass
     * returns.
     */
    public boolean isAutoComplete() {
        return this.autoComplete;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public boolean isFloatingNativeEditText() {
        return this.floatingNativeEditText;
    }

    public boolean isHashtagAutoCompleteEnabled() {
        return this.hashtagAutoCompleteEnabled;
    }

    public boolean isSupportClickAction() {
        return this.supportClickAction;
    }

    public boolean isSupportCompanionsAlignment() {
        return this.supportCompanionsAlignment;
    }

    public boolean isSupportDynamicRecommendLineHeight() {
        return this.supportDynamicRecommendLineHeight;
    }

    public boolean isSupportGainFocusAction() {
        return this.supportGainFocusAction;
    }

    public boolean isSupportKeyboardVisibilityActions() {
        return this.supportKeyboardVisibilityActions;
    }

    public boolean isSupportMentionsHeader() {
        return this.supportMentionsHeader;
    }

    public boolean isSupportNativeTextInputTag() {
        return this.supportNativeTextInputTag;
    }

    public boolean isSupportOverrideKeyboardActionOnTouchOutside() {
        return this.supportOverrideKeyboardActionOnTouchOutside;
    }

    public boolean isSupportPredefinedMentions() {
        return this.supportPredefinedMentions;
    }

    public boolean isSupportTextBlocking() {
        return this.supportTextBlocking;
    }

    public boolean isSupportTextColorChange() {
        return this.supportTextColorChange;
    }

    public boolean isSupportTextHeightKeptWhenKeyboardIsHiding() {
        return this.supportTextHeightKeptWhenKeyboardIsHiding;
    }

    public boolean isSupportTextWatchers() {
        return this.supportTextWatchers;
    }


    // Color indexes are kept in a byte shifted down by 128 and exposed as a short in 0..255.
    @Override
    public final Object getProperty(String key) {
        // Each case label is the hashCode of the key string it handles. The equals check inside
        // confirms the match, because different strings can share a hash. A case that fails the
        // check breaks out and ends up at the superclass lookup.
        switch (key.hashCode()) {
            case -2135838395:
                if (key.equals("draggedXBeforeKeyboardShown")) {
                    // Returns the Integer as stored, so null comes back when no drag position was
                    // recorded.
                    return this.draggedXBeforeKeyboardShown;
                }
                break;
            case -2000413939:
                if (key.equals("numeric")) {
                    return Boolean.valueOf(this.numeric);
                }
                break;
            case -1927389941:
                if (key.equals("showError")) {
                    return Boolean.valueOf(this.showError);
                }
                break;
            case -1922147938:
                if (key.equals("onKeyboardHideAction")) {
                    return Short.valueOf(this.onKeyboardHideAction);
                }
                break;
            case -1877466594:
                if (key.equals("supportPredefinedMentions")) {
                    // Reads through isSupportPredefinedMentions rather than the field, so it picks
                    // up a subclass override of that accessor.
                    return Boolean.valueOf(isSupportPredefinedMentions());
                }
                break;
            case -1866803375:
                if (key.equals("oneTimeFocusFlag")) {
                    return Boolean.valueOf(this.oneTimeFocusFlag);
                }
                break;
            case -1850594725:
                if (key.equals("hashtagAutoCompleteInitialFetchDelayConfig")) {
                    // Returns the live map object. Changes a caller makes to it affect this
                    // component.
                    return this.hashtagAutoCompleteInitialFetchDelayConfig;
                }
                break;
            case -1824842507:
                if (key.equals("hashtagAutoCompleteDefaultThrottlingDelayMs")) {
                    return Integer.valueOf(this.hashtagAutoCompleteDefaultThrottlingDelayMs);
                }
                break;
            case -1700469053:
                if (key.equals("onValidationFailureActionId")) {
                    return Short.valueOf(this.onValidationFailureActionId);
                }
                break;
            case -1606117093:
                if (key.equals("clientStateIsKeyboardVisible")) {
                    return Boolean.valueOf(this.clientStateIsKeyboardVisible);
                }
                break;
            case -1550943582:
                if (key.equals("fontStyle")) {
                    return Byte.valueOf(this.fontStyle);
                }
                break;
            case -1529860623:
                if (key.equals("supportTextBlocking")) {
                    return Boolean.valueOf(isSupportTextBlocking());
                }
                break;
            case -1468541193:
                if (key.equals("clientStateOneTimeFocusFlag")) {
                    // May return null, since this is a Boolean field that defaults to null.
                    return this.clientStateOneTimeFocusFlag;
                }
                break;
            case -1323142315:
                if (key.equals("supportKeyboardVisibilityActions")) {
                    return Boolean.valueOf(isSupportKeyboardVisibilityActions());
                }
                break;
            case -1249350596:
                if (key.equals("onValidationSuccessActionId")) {
                    return Short.valueOf(this.onValidationSuccessActionId);
                }
                break;
            case -1213277572:
                if (key.equals("textHeightKeptWhenKeyboardIsHiding")) {
                    return Boolean.valueOf(this.textHeightKeptWhenKeyboardIsHiding);
                }
                break;
            case -1210509985:
                if (key.equals("clientStateTextXScrollPixels")) {
                    return Integer.valueOf(this.clientStateTextXScrollPixels);
                }
                break;
            case -1195320397:
                if (key.equals("clientStateTextWidth")) {
                    return this.clientStateTextWidth;
                }
                break;
            case -1161070535:
                if (key.equals("errorString")) {
                    return this.errorString;
                }
                break;
            case -1134276060:
                if (key.equals("unCheckedStringColor")) {
                    // Worked example: a stored byte of 72 becomes 72 + 127 + 1 = 200. The sum is
                    // computed as an int before the short cast, so the extremes -128 and 127 give
                    // 0 and 255 without wrapping.
                    return Short.valueOf((short) (this.unCheckedStringColor + Byte.MAX_VALUE + 1));
                }
                break;
            case -1107488460:
                if (key.equals("floatingNativeEditText")) {
                    return Boolean.valueOf(isFloatingNativeEditText());
                }
                break;
            case -1006310369:
                if (key.equals("uegTextColor")) {
                    return Integer.valueOf(this.uegTextColor);
                }
                break;
            case -993380750:
                if (key.equals("startWithoutFocus")) {
                    return Boolean.valueOf(this.startWithoutFocus);
                }
                break;
            case -971865448:
                if (key.equals("checkedString")) {
                    return this.checkedString;
                }
                break;
            case -946318521:
                if (key.equals("alwaysProvideSubmitValue")) {
                    return Boolean.valueOf(this.alwaysProvideSubmitValue);
                }
                break;
            case -911038463:
                if (key.equals("textBlockingColor")) {
                    return Integer.valueOf(this.textBlockingColor);
                }
                break;
            case -906066005:
                if (key.equals("maxHeight")) {
                    return Integer.valueOf(this.maxHeight);
                }
                break;
            case -884845524:
                if (key.equals("expandAlignmentTop")) {
                    return this.expandAlignmentTop;
                }
                break;
            case -859220371:
                if (key.equals("supportCompanionsAlignment")) {
                    return Boolean.valueOf(isSupportCompanionsAlignment());
                }
                break;
            case -838712225:
                if (key.equals("clientStateKeyboardComponentFixTransitionY")) {
                    return Integer.valueOf(this.clientStateKeyboardComponentFixTransitionY);
                }
                break;
            case -795532822:
                if (key.equals("numericLowerBound")) {
                    return Integer.valueOf(this.numericLowerBound);
                }
                break;
            case -788949909:
                if (key.equals("pivotAbsoluteYBeforeKeyboardShown")) {
                    return this.pivotAbsoluteYBeforeKeyboardShown;
                }
                break;
            case -773303288:
                if (key.equals("autoComplete")) {
                    return Boolean.valueOf(isAutoComplete());
                }
                break;
            case -761407494:
                if (key.equals("onClickActionId")) {
                    return Short.valueOf(this.onClickActionId);
                }
                break;
            case -756056882:
                if (key.equals("singleLineInput")) {
                    return Boolean.valueOf(this.singleLineInput);
                }
                break;
            case -704403099:
                if (key.equals("supportMentionsHeader")) {
                    return Boolean.valueOf(isSupportMentionsHeader());
                }
                break;
            case -700994611:
                if (key.equals("rotationBeforeKeyboardShown")) {
                    return this.rotationBeforeKeyboardShown;
                }
                break;
            case -677431525:
                if (key.equals("textBlockingXPadding")) {
                    return Byte.valueOf(this.textBlockingXPadding);
                }
                break;
            case -666528687:
                if (key.equals("onKeyboardShownVisibleComponentId")) {
                    return Short.valueOf(this.onKeyboardShownVisibleComponentId);
                }
                break;
            case -649750300:
                if (key.equals("clearSoftkeyKeyCode")) {
                    return Short.valueOf(this.clearSoftkeyKeyCode);
                }
                break;
            case -635721328:
                if (key.equals("allowModifyDimensions")) {
                    return Boolean.valueOf(this.allowModifyDimensions);
                }
                break;
            case -597342836:
                if (key.equals("entityAutoCompleteDefaultThrottlingDelayMs")) {
                    return Integer.valueOf(this.entityAutoCompleteDefaultThrottlingDelayMs);
                }
                break;
            case -559442592:
                if (key.equals("invertKeyboardActionOnTouchOutsideIds")) {
                    return this.invertKeyboardActionOnTouchOutsideIds;
                }
                break;
            case -554651543:
                if (key.equals("expandAlignment")) {
                    return Byte.valueOf(this.expandAlignment);
                }
                break;
            case -516518211:
                if (key.equals("textMaxLength")) {
                    return Integer.valueOf(this.textMaxLength);
                }
                break;
            case -484114531:
                if (key.equals("iMEOptions")) {
                    return Integer.valueOf(this.iMEOptions);
                }
                break;
            case -458836833:
                if (key.equals("uncheckedString")) {
                    return this.uncheckedString;
                }
                break;
            case -453570384:
                if (key.equals("verticallyRecenterOnKeyboardStateChange")) {
                    return Boolean.valueOf(this.verticallyRecenterOnKeyboardStateChange);
                }
                break;
            case -435820530:
                if (key.equals("gatewayData")) {
                    return Byte.valueOf(this.gatewayData);
                }
                break;
            case -386734463:
                if (key.equals("placementTextColorIndex")) {
                    // Same shift as the other colour indexes. The default Byte.MIN_VALUE reads as
                    // 0.
                    return Short.valueOf((short) (this.placementTextColorIndex + Byte.MAX_VALUE + 1));
                }
                break;
            case -383261055:
                if (key.equals("scaleBeforeKeyboardShown")) {
                    return this.scaleBeforeKeyboardShown;
                }
                break;
            case -380125684:
                if (key.equals("pivotAbsoluteXBeforeKeyboardShown")) {
                    return this.pivotAbsoluteXBeforeKeyboardShown;
                }
                break;
            case -336201448:
                if (key.equals("clientStateStartWithoutFocusFlag")) {
                    return this.clientStateStartWithoutFocusFlag;
                }
                break;
            case -320135181:
                if (key.equals("supportTextWatchers")) {
                    return Boolean.valueOf(isSupportTextWatchers());
                }
                break;
            case -301673039:
                if (key.equals("editableText")) {
                    // Returns the current text, which may be a value set through setEditableText
                    // while an earlier value sits saved under key 193.
                    return this.editableText;
                }
                break;
            case -289850827:
                if (key.equals("allTextSelectedFlag")) {
                    return Boolean.valueOf(this.allTextSelectedFlag);
                }
                break;
            case -286977308:
                if (key.equals("entityAutoCompleteInitialFetchDelayConfig")) {
                    return this.entityAutoCompleteInitialFetchDelayConfig;
                }
                break;
            case -163026839:
                if (key.equals("textWatcherIds")) {
                    // Returns the same array instance, which is the empty array by default and not
                    // null.
                    return this.textWatcherIds;
                }
                break;
            case -127529033:
                if (key.equals("selectedTextColorIndex")) {
                    // Stored 127 gives 127 + 128 = 255, the largest value this can report.
                    return Short.valueOf((short) (this.selectedTextColorIndex + Byte.MAX_VALUE + 1));
                }
                break;
            case -108903011:
                if (key.equals("supportOverrideKeyboardActionOnTouchOutside")) {
                    return Boolean.valueOf(isSupportOverrideKeyboardActionOnTouchOutside());
                }
                break;
            case -82633906:
                if (key.equals("validationRegex")) {
                    // The regex array is returned by reference and may be null.
                    return this.validationRegex;
                }
                break;
            case -33237235:
                if (key.equals("loseFocusWhenKeyboardIsHiding")) {
                    return Boolean.valueOf(this.loseFocusWhenKeyboardIsHiding);
                }
                break;
            case 3373707:
                if (key.equals("name")) {
                    return this.name;
                }
                break;
            case 17607007:
                if (key.equals("onTextDoneActionId")) {
                    return Short.valueOf(this.onTextDoneActionId);
                }
                break;
            case 17764029:
                if (key.equals("placementTextFlagOn")) {
                    return Boolean.valueOf(this.placementTextFlagOn);
                }
                break;
            case 35962725:
                if (key.equals("listHeight")) {
                    return Integer.valueOf(this.listHeight);
                }
                break;
            case 55240357:
                if (key.equals("clientStateClearOriginalText")) {
                    return this.clientStateClearOriginalText;
                }
                break;
            case 73304590:
                if (key.equals("onFocusLostActionId")) {
                    return Short.valueOf(this.onFocusLostActionId);
                }
                break;
            case 90114746:
                if (key.equals("paddingDip")) {
                    return Byte.valueOf(this.paddingDip);
                }
                break;
            case 117596766:
                if (key.equals("hasFocus")) {
                    return Boolean.valueOf(this.hasFocus);
                }
                break;
            case 167985441:
                if (key.equals("expandCompanions")) {
                    return this.expandCompanions;
                }
                break;
            case 170572017:
                if (key.equals("numericZeroDisabled")) {
                    return Boolean.valueOf(this.numericZeroDisabled);
                }
                break;
            case 227442293:
                if (key.equals("predictiveTextEnabled")) {
                    return Boolean.valueOf(this.predictiveTextEnabled);
                }
                break;
            case 270940796:
                if (key.equals("disabled")) {
                    return Boolean.valueOf(isDisabled());
                }
                break;
            case 280523342:
                if (key.equals("gravity")) {
                    return Integer.valueOf(this.gravity);
                }
                break;
            case 309566379:
                if (key.equals("checkedStringColor")) {
                    // As with the other colour indexes, the result is always within 0..255.
                    return Short.valueOf((short) (this.checkedStringColor + Byte.MAX_VALUE + 1));
                }
                break;
            case 309881186:
                if (key.equals("clientStateShouldClearTextOnFirstLetterFlag")) {
                    return this.clientStateShouldClearTextOnFirstLetterFlag;
                }
                break;
            case 343618736:
                if (key.equals("providedPrefillSubmitValueClientState")) {
                    return this.providedPrefillSubmitValueClientState;
                }
                break;
            case 351919023:
                if (key.equals("encryptData")) {
                    return Boolean.valueOf(this.encryptData);
                }
                break;
            case 365601008:
                if (key.equals("fontSize")) {
                    return Byte.valueOf(this.fontSize);
                }
                break;
            case 454902243:
                if (key.equals("shouldUsePredefinedMentions")) {
                    return Boolean.valueOf(this.shouldUsePredefinedMentions);
                }
                break;
            case 533815036:
                if (key.equals("autoFocusNext")) {
                    return Boolean.valueOf(this.autoFocusNext);
                }
                break;
            case 563977282:
                if (key.equals("clearTextAreaId")) {
                    return Short.valueOf(this.clearTextAreaId);
                }
                break;
            case 608588009:
                if (key.equals("numericUpperBound")) {
                    return Integer.valueOf(this.numericUpperBound);
                }
                break;
            case 666723930:
                if (key.equals("inputBoxPrefillKey")) {
                    return Integer.valueOf(this.inputBoxPrefillKey);
                }
                break;
            case 738919520:
                if (key.equals("supportGainFocusAction")) {
                    return Boolean.valueOf(isSupportGainFocusAction());
                }
                break;
            case 742313895:
                if (key.equals("checked")) {
                    return Boolean.valueOf(this.checked);
                }
                break;
            case 792743530:
                if (key.equals("oneTimeDeleteFlag")) {
                    return Boolean.valueOf(this.oneTimeDeleteFlag);
                }
                break;
            case 795123612:
                if (key.equals("displayPlacementTextFlag")) {
                    return Boolean.valueOf(this.displayPlacementTextFlag);
                }
                break;
            case 851638780:
                if (key.equals("endJustifyCompanions")) {
                    return this.endJustifyCompanions;
                }
                break;
            case 858799685:
                if (key.equals("numericZeroPadded")) {
                    return Boolean.valueOf(this.numericZeroPadded);
                }
                break;
            case 871032885:
                if (key.equals("clearSoftkeyText")) {
                    return this.clearSoftkeyText;
                }
                break;
            case 1065378810:
                if (key.equals("textBlockingYPadding")) {
                    return Byte.valueOf(this.textBlockingYPadding);
                }
                break;
            case 1079001808:
                if (key.equals("numericBounded")) {
                    return Boolean.valueOf(this.numericBounded);
                }
                break;
            case 1102507145:
                if (key.equals("supportInputBoxPrefillKey")) {
                    return Boolean.valueOf(this.supportInputBoxPrefillKey);
                }
                break;
            case 1118956983:
                if (key.equals("supportTextColorChange")) {
                    return Boolean.valueOf(isSupportTextColorChange());
                }
                break;
            case 1136968900:
                if (key.equals("closeKeyboardOnTouchOutside")) {
                    return Boolean.valueOf(this.closeKeyboardOnTouchOutside);
                }
                break;
            case 1156691629:
                if (key.equals("hashtagAutoCompleteEnabled")) {
                    return Boolean.valueOf(isHashtagAutoCompleteEnabled());
                }
                break;
            case 1166778586:
                if (key.equals("clientStateTextHeight")) {
                    return Integer.valueOf(this.clientStateTextHeight);
                }
                break;
            case 1183729753:
                if (key.equals("oneTimeAppendFlag")) {
                    return this.oneTimeAppendFlag;
                }
                break;
            case 1216985755:
                if (key.equals("password")) {
                    return Boolean.valueOf(this.password);
                }
                break;
            case 1217042992:
                if (key.equals("shouldClearTextOnFirstLetter")) {
                    return Boolean.valueOf(this.shouldClearTextOnFirstLetter);
                }
                break;
            case 1230028574:
                if (key.equals("arrowsChangeFocus")) {
                    return Boolean.valueOf(this.arrowsChangeFocus);
                }
                break;
            case 1267154116:
                if (key.equals("prefillSubmitValueProvider")) {
                    return Integer.valueOf(this.prefillSubmitValueProvider);
                }
                break;
            case 1282029140:
                if (key.equals("pivotYBeforeKeyboardShown")) {
                    return this.pivotYBeforeKeyboardShown;
                }
                break;
            case 1345717217:
                if (key.equals("onKeyboardShownAction")) {
                    return Short.valueOf(this.onKeyboardShownAction);
                }
                break;
            case 1492353070:
                if (key.equals("autoSelectOnFocus")) {
                    return Boolean.valueOf(this.autoSelectOnFocus);
                }
                break;
            case 1525400331:
                if (key.equals("cursorEnabled")) {
                    return Boolean.valueOf(this.cursorEnabled);
                }
                break;
            case 1536891843:
                if (key.equals("checkbox")) {
                    return Boolean.valueOf(this.checkbox);
                }
                break;
            case 1561166836:
                if (key.equals("expandAlignmentBottom")) {
                    return this.expandAlignmentBottom;
                }
                break;
            case 1567093729:
                if (key.equals("supportJustifyEndCompanions")) {
                    return Boolean.valueOf(this.supportJustifyEndCompanions);
                }
                break;
            case 1580381726:
                if (key.equals("expandAlignmentCenter")) {
                    return this.expandAlignmentCenter;
                }
                break;
            case 1623747215:
                if (key.equals("supportClickAction")) {
                    return Boolean.valueOf(isSupportClickAction());
                }
                break;
            case 1656086358:
                if (key.equals("placementString")) {
                    return this.placementString;
                }
                break;
            case 1676462452:
                if (key.equals("nativeTextInputTag")) {
                    return this.nativeTextInputTag;
                }
                break;
            case 1684391717:
                if (key.equals("clientStateCursorCharOffset")) {
                    return Integer.valueOf(this.clientStateCursorCharOffset);
                }
                break;
            case 1685445387:
                if (key.equals("validationPolicy")) {
                    return Short.valueOf(this.validationPolicy);
                }
                break;
            case 1690853365:
                if (key.equals("pivotXBeforeKeyboardShown")) {
                    return this.pivotXBeforeKeyboardShown;
                }
                break;
            case 1706976804:
                if (key.equals("inputType")) {
                    return Integer.valueOf(this.inputType);
                }
                break;
            case 1727646091:
                if (key.equals("onGainFocusActionId")) {
                    return Short.valueOf(this.onGainFocusActionId);
                }
                break;
            case 1730880499:
                if (key.equals("supportPrefillSubmitValueProvider")) {
                    return Boolean.valueOf(this.supportPrefillSubmitValueProvider);
                }
                break;
            case 1750304676:
                if (key.equals("draggedYBeforeKeyboardShown")) {
                    return this.draggedYBeforeKeyboardShown;
                }
                break;
            case 1839838134:
                if (key.equals("mentionsHeader")) {
                    return this.mentionsHeader;
                }
                break;
            case 1914926494:
                if (key.equals("clientStateClearTextVisible")) {
                    return Boolean.valueOf(this.clientStateClearTextVisible);
                }
                break;
            case 1944185328:
                if (key.equals("horizontalScrollEnabled")) {
                    return Boolean.valueOf(this.horizontalScrollEnabled);
                }
                break;
            case 1981717487:
                if (key.equals("predefinedMentions")) {
                    // Returns the current mentions array. After setPredefinedMentions, the array
                    // it replaced is held under key 251.
                    return this.predefinedMentions;
                }
                break;
            case 1986015465:
                if (key.equals("textBlockingCornerRadius")) {
                    return Byte.valueOf(this.textBlockingCornerRadius);
                }
                break;
            case 2003812238:
                if (key.equals("nativeEditText")) {
                    return Boolean.valueOf(this.nativeEditText);
                }
                break;
            case 2026616839:
                if (key.equals("mentionsList")) {
                    return this.mentionsList;
                }
                break;
            case 2030838443:
                if (key.equals("supportTextHeightKeptWhenKeyboardIsHiding")) {
                    return Boolean.valueOf(isSupportTextHeightKeptWhenKeyboardIsHiding());
                }
                break;
            case 2071342074:
                if (key.equals("allowPlacementTextColor")) {
                    return Boolean.valueOf(this.allowPlacementTextColor);
                }
                break;
            case 2083572668:
                if (key.equals("selectedTextBGColorIndex")) {
                    // The background colour index reads as 0 until set, because it starts at
                    // Byte.MIN_VALUE.
                    return Short.valueOf((short) (this.selectedTextBGColorIndex + Byte.MAX_VALUE + 1));
                }
                break;
            case 2109839276:
                if (key.equals("allowModifyPosition")) {
                    return Boolean.valueOf(this.allowModifyPosition);
                }
                break;
            case 2112245667:
                if (key.equals("supportNativeTextInputTag")) {
                    return Boolean.valueOf(isSupportNativeTextInputTag());
                }
                break;
            case 2138220679:
                if (key.equals("supportDynamicRecommendLineHeight")) {
                    return Boolean.valueOf(isSupportDynamicRecommendLineHeight());
                }
                break;
        }
        // Keys not matched above, including any whose hash matched but whose string did not, are
        // resolved by BaseComponent.
        return super.getProperty(key);
    }

    /**
     * Writes one property by key, casting value to that field's type. A wrong type throws
     * ClassCastException. Null for a primitive field throws NullPointerException, while boxed,
     * String and array fields accept null. For the seven pending-tracked properties it first
     * restores and discards any saved value, then assigns, so no pending entry is left behind. For
     * example, setProperty("checked", true) after setChecked(true) leaves checked true and key 214
     * removed.
     */
    @Override
    public final void setProperty(String key, Object value) {
        // Dispatches on the same key hash codes as getProperty. Each case confirms the key with
        // equals before writing.
        switch (key.hashCode()) {
            case -2135838395:
                if (key.equals("draggedXBeforeKeyboardShown")) {
                    // Null is accepted because the field is a boxed Integer.
                    this.draggedXBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case -2000413939:
                if (key.equals("numeric")) {
                    // Unboxing means a null value throws NullPointerException here and the field
                    // keeps its old value.
                    this.numeric = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1927389941:
                if (key.equals("showError")) {
                    this.showError = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1922147938:
                if (key.equals("onKeyboardHideAction")) {
                    this.onKeyboardHideAction = ((Short) value).shortValue();
                    return;
                }
                break;
            case -1877466594:
                if (key.equals("supportPredefinedMentions")) {
                    this.supportPredefinedMentions = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1866803375:
                if (key.equals("oneTimeFocusFlag")) {
                    this.oneTimeFocusFlag = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1850594725:
                if (key.equals("hashtagAutoCompleteInitialFetchDelayConfig")) {
                    // Replaces the map reference outright instead of copying entries into the
                    // existing map.
                    this.hashtagAutoCompleteInitialFetchDelayConfig = (IntKeyedMap) value;
                    return;
                }
                break;
            case -1824842507:
                if (key.equals("hashtagAutoCompleteDefaultThrottlingDelayMs")) {
                    this.hashtagAutoCompleteDefaultThrottlingDelayMs = ((Integer) value).intValue();
                    return;
                }
                break;
            case -1700469053:
                if (key.equals("onValidationFailureActionId")) {
                    this.onValidationFailureActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case -1606117093:
                if (key.equals("clientStateIsKeyboardVisible")) {
                    this.clientStateIsKeyboardVisible = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1550943582:
                if (key.equals("fontStyle")) {
                    this.fontStyle = ((Byte) value).byteValue();
                    return;
                }
                break;
            case -1529860623:
                if (key.equals("supportTextBlocking")) {
                    this.supportTextBlocking = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1468541193:
                if (key.equals("clientStateOneTimeFocusFlag")) {
                    this.clientStateOneTimeFocusFlag = (Boolean) value;
                    return;
                }
                break;
            case -1323142315:
                if (key.equals("supportKeyboardVisibilityActions")) {
                    this.supportKeyboardVisibilityActions = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1249350596:
                if (key.equals("onValidationSuccessActionId")) {
                    this.onValidationSuccessActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case -1213277572:
                if (key.equals("textHeightKeptWhenKeyboardIsHiding")) {
                    this.textHeightKeptWhenKeyboardIsHiding = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1210509985:
                if (key.equals("clientStateTextXScrollPixels")) {
                    this.clientStateTextXScrollPixels = ((Integer) value).intValue();
                    return;
                }
                break;
            case -1195320397:
                if (key.equals("clientStateTextWidth")) {
                    this.clientStateTextWidth = (Integer) value;
                    return;
                }
                break;
            case -1161070535:
                if (key.equals("errorString")) {
                    this.errorString = (String) value;
                    return;
                }
                break;
            case -1134276060:
                if (key.equals("unCheckedStringColor")) {
                    // Inverse of the getProperty shift. 200 - 128 = 72 is stored. An input outside
                    // 0..255 wraps in the byte cast: 300 becomes 172, then -84, and later reads
                    // back as 44, while -1 is stored as 127 and reads as 255.
                    this.unCheckedStringColor = (byte) (((Short) value).shortValue() - 128);
                    return;
                }
                break;
            case -1107488460:
                if (key.equals("floatingNativeEditText")) {
                    this.floatingNativeEditText = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -1006310369:
                if (key.equals("uegTextColor")) {
                    this.uegTextColor = ((Integer) value).intValue();
                    return;
                }
                break;
            case -993380750:
                if (key.equals("startWithoutFocus")) {
                    this.startWithoutFocus = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -971865448:
                if (key.equals("checkedString")) {
                    this.checkedString = (String) value;
                    return;
                }
                break;
            case -946318521:
                if (key.equals("alwaysProvideSubmitValue")) {
                    this.alwaysProvideSubmitValue = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -911038463:
                if (key.equals("textBlockingColor")) {
                    this.textBlockingColor = ((Integer) value).intValue();
                    return;
                }
                break;
            case -906066005:
                if (key.equals("maxHeight")) {
                    this.maxHeight = ((Integer) value).intValue();
                    return;
                }
                break;
            case -884845524:
                if (key.equals("expandAlignmentTop")) {
                    this.expandAlignmentTop = (short[]) value;
                    return;
                }
                break;
            case -859220371:
                if (key.equals("supportCompanionsAlignment")) {
                    this.supportCompanionsAlignment = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -838712225:
                if (key.equals("clientStateKeyboardComponentFixTransitionY")) {
                    this.clientStateKeyboardComponentFixTransitionY = ((Integer) value).intValue();
                    return;
                }
                break;
            case -795532822:
                if (key.equals("numericLowerBound")) {
                    this.numericLowerBound = ((Integer) value).intValue();
                    return;
                }
                break;
            case -788949909:
                if (key.equals("pivotAbsoluteYBeforeKeyboardShown")) {
                    this.pivotAbsoluteYBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case -773303288:
                if (key.equals("autoComplete")) {
                    this.autoComplete = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -761407494:
                if (key.equals("onClickActionId")) {
                    this.onClickActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case -756056882:
                if (key.equals("singleLineInput")) {
                    this.singleLineInput = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -704403099:
                if (key.equals("supportMentionsHeader")) {
                    this.supportMentionsHeader = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -700994611:
                if (key.equals("rotationBeforeKeyboardShown")) {
                    // Accepts null, since rotation and scale are Double wrappers.
                    this.rotationBeforeKeyboardShown = (Double) value;
                    return;
                }
                break;
            case -677431525:
                if (key.equals("textBlockingXPadding")) {
                    this.textBlockingXPadding = ((Byte) value).byteValue();
                    return;
                }
                break;
            case -666528687:
                if (key.equals("onKeyboardShownVisibleComponentId")) {
                    this.onKeyboardShownVisibleComponentId = ((Short) value).shortValue();
                    return;
                }
                break;
            case -649750300:
                if (key.equals("clearSoftkeyKeyCode")) {
                    this.clearSoftkeyKeyCode = ((Short) value).shortValue();
                    return;
                }
                break;
            case -635721328:
                if (key.equals("allowModifyDimensions")) {
                    this.allowModifyDimensions = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -597342836:
                if (key.equals("entityAutoCompleteDefaultThrottlingDelayMs")) {
                    this.entityAutoCompleteDefaultThrottlingDelayMs = ((Integer) value).intValue();
                    return;
                }
                break;
            case -559442592:
                if (key.equals("invertKeyboardActionOnTouchOutsideIds")) {
                    this.invertKeyboardActionOnTouchOutsideIds = (short[]) value;
                    return;
                }
                break;
            case -554651543:
                if (key.equals("expandAlignment")) {
                    this.expandAlignment = ((Byte) value).byteValue();
                    return;
                }
                break;
            case -516518211:
                if (key.equals("textMaxLength")) {
                    this.textMaxLength = ((Integer) value).intValue();
                    return;
                }
                break;
            case -484114531:
                if (key.equals("iMEOptions")) {
                    this.iMEOptions = ((Integer) value).intValue();
                    return;
                }
                break;
            case -458836833:
                if (key.equals("uncheckedString")) {
                    this.uncheckedString = (String) value;
                    return;
                }
                break;
            case -453570384:
                if (key.equals("verticallyRecenterOnKeyboardStateChange")) {
                    this.verticallyRecenterOnKeyboardStateChange = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -435820530:
                if (key.equals("gatewayData")) {
                    this.gatewayData = ((Byte) value).byteValue();
                    return;
                }
                break;
            case -386734463:
                if (key.equals("placementTextColorIndex")) {
                    // A Short of 0 is stored as -128, the same value the field starts with.
                    this.placementTextColorIndex = (byte) (((Short) value).shortValue() - 128);
                    return;
                }
                break;
            case -383261055:
                if (key.equals("scaleBeforeKeyboardShown")) {
                    this.scaleBeforeKeyboardShown = (Double) value;
                    return;
                }
                break;
            case -380125684:
                if (key.equals("pivotAbsoluteXBeforeKeyboardShown")) {
                    this.pivotAbsoluteXBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case -336201448:
                if (key.equals("clientStateStartWithoutFocusFlag")) {
                    this.clientStateStartWithoutFocusFlag = (Boolean) value;
                    return;
                }
                break;
            case -320135181:
                if (key.equals("supportTextWatchers")) {
                    this.supportTextWatchers = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -301673039:
                if (key.equals("editableText")) {
                    // The cast comes before clearPendingEditableText, so a value of the wrong type
                    // throws before any pending entry is restored or removed.
                    String editableTextValue = (String) value;
                    // Restoring the pending value first and then overwriting it means the saved
                    // entry under key 193 is discarded rather than left to revert this write
                    // later.
                    clearPendingEditableText();
                    this.editableText = editableTextValue;
                    return;
                }
                break;
            case -289850827:
                if (key.equals("allTextSelectedFlag")) {
                    // Unboxed before the pending value is cleared, so a null or non-Boolean value
                    // fails with savedValues untouched.
                    boolean allTextSelectedValue = ((Boolean) value).booleanValue();
                    // After this call key 194 is gone from savedValues, and savedValues may have
                    // become null if this was its last entry.
                    clearPendingAllTextSelectedFlag();
                    this.allTextSelectedFlag = allTextSelectedValue;
                    return;
                }
                break;
            case -286977308:
                if (key.equals("entityAutoCompleteInitialFetchDelayConfig")) {
                    this.entityAutoCompleteInitialFetchDelayConfig = (IntKeyedMap) value;
                    return;
                }
                break;
            case -163026839:
                if (key.equals("textWatcherIds")) {
                    // Null can be stored here, replacing the empty-array default.
                    this.textWatcherIds = (short[]) value;
                    return;
                }
                break;
            case -127529033:
                if (key.equals("selectedTextColorIndex")) {
                    // Same conversion as the other colour index setters: a short in 0..255 maps to
                    // a byte in -128..127.
                    this.selectedTextColorIndex = (byte) (((Short) value).shortValue() - 128);
                    return;
                }
                break;
            case -108903011:
                if (key.equals("supportOverrideKeyboardActionOnTouchOutside")) {
                    this.supportOverrideKeyboardActionOnTouchOutside = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case -82633906:
                if (key.equals("validationRegex")) {
                    this.validationRegex = (String[]) value;
                    return;
                }
                break;
            case -33237235:
                if (key.equals("loseFocusWhenKeyboardIsHiding")) {
                    this.loseFocusWhenKeyboardIsHiding = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 3373707:
                if (key.equals("name")) {
                    this.name = (String) value;
                    return;
                }
                break;
            case 17607007:
                if (key.equals("onTextDoneActionId")) {
                    this.onTextDoneActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case 17764029:
                if (key.equals("placementTextFlagOn")) {
                    this.placementTextFlagOn = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 35962725:
                if (key.equals("listHeight")) {
                    this.listHeight = ((Integer) value).intValue();
                    return;
                }
                break;
            case 55240357:
                if (key.equals("clientStateClearOriginalText")) {
                    this.clientStateClearOriginalText = (String) value;
                    return;
                }
                break;
            case 73304590:
                if (key.equals("onFocusLostActionId")) {
                    this.onFocusLostActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case 90114746:
                if (key.equals("paddingDip")) {
                    this.paddingDip = ((Byte) value).byteValue();
                    return;
                }
                break;
            case 117596766:
                if (key.equals("hasFocus")) {
                    this.hasFocus = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 167985441:
                if (key.equals("expandCompanions")) {
                    this.expandCompanions = (short[]) value;
                    return;
                }
                break;
            case 170572017:
                if (key.equals("numericZeroDisabled")) {
                    this.numericZeroDisabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 227442293:
                if (key.equals("predictiveTextEnabled")) {
                    this.predictiveTextEnabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 270940796:
                if (key.equals("disabled")) {
                    this.disabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 280523342:
                if (key.equals("gravity")) {
                    this.gravity = ((Integer) value).intValue();
                    return;
                }
                break;
            case 309566379:
                if (key.equals("checkedStringColor")) {
                    // Example: setting 0 stores -128, which getProperty reports back as 0.
                    this.checkedStringColor = (byte) (((Short) value).shortValue() - 128);
                    return;
                }
                break;
            case 309881186:
                if (key.equals("clientStateShouldClearTextOnFirstLetterFlag")) {
                    this.clientStateShouldClearTextOnFirstLetterFlag = (Boolean) value;
                    return;
                }
                break;
            case 343618736:
                if (key.equals("providedPrefillSubmitValueClientState")) {
                    this.providedPrefillSubmitValueClientState = (String) value;
                    return;
                }
                break;
            case 351919023:
                if (key.equals("encryptData")) {
                    this.encryptData = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 365601008:
                if (key.equals("fontSize")) {
                    this.fontSize = ((Byte) value).byteValue();
                    return;
                }
                break;
            case 454902243:
                if (key.equals("shouldUsePredefinedMentions")) {
                    this.shouldUsePredefinedMentions = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 533815036:
                if (key.equals("autoFocusNext")) {
                    this.autoFocusNext = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 563977282:
                if (key.equals("clearTextAreaId")) {
                    this.clearTextAreaId = ((Short) value).shortValue();
                    return;
                }
                break;
            case 608588009:
                if (key.equals("numericUpperBound")) {
                    this.numericUpperBound = ((Integer) value).intValue();
                    return;
                }
                break;
            case 666723930:
                if (key.equals("inputBoxPrefillKey")) {
                    // Unboxing before the clear keeps savedValues unchanged when the value is null
                    // or not an Integer.
                    int prefillKeyValue = ((Integer) value).intValue();
                    // Restores and discards any value saved under key 191, so the assignment below
                    // is final, not pending.
                    clearPendingInputBoxPrefillKey();
                    this.inputBoxPrefillKey = prefillKeyValue;
                    return;
                }
                break;
            case 738919520:
                if (key.equals("supportGainFocusAction")) {
                    this.supportGainFocusAction = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 742313895:
                if (key.equals("checked")) {
                    // The same cast-then-clear order as the other tracked keys, here for key 214.
                    boolean checkedValue = ((Boolean) value).booleanValue();
                    clearPendingChecked();
                    this.checked = checkedValue;
                    return;
                }
                break;
            case 792743530:
                if (key.equals("oneTimeDeleteFlag")) {
                    this.oneTimeDeleteFlag = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 795123612:
                if (key.equals("displayPlacementTextFlag")) {
                    // Clears the pending entry under key 195 before the new value is written.
                    boolean displayPlacementValue = ((Boolean) value).booleanValue();
                    clearPendingDisplayPlacementTextFlag();
                    this.displayPlacementTextFlag = displayPlacementValue;
                    return;
                }
                break;
            case 851638780:
                if (key.equals("endJustifyCompanions")) {
                    this.endJustifyCompanions = (short[]) value;
                    return;
                }
                break;
            case 858799685:
                if (key.equals("numericZeroPadded")) {
                    this.numericZeroPadded = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 871032885:
                if (key.equals("clearSoftkeyText")) {
                    // Goes through setClearSoftkeyText, which assigns the field directly, so a
                    // subclass override of that setter takes effect here.
                    setClearSoftkeyText((String) value);
                    return;
                }
                break;
            case 1065378810:
                if (key.equals("textBlockingYPadding")) {
                    this.textBlockingYPadding = ((Byte) value).byteValue();
                    return;
                }
                break;
            case 1079001808:
                if (key.equals("numericBounded")) {
                    this.numericBounded = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1102507145:
                if (key.equals("supportInputBoxPrefillKey")) {
                    this.supportInputBoxPrefillKey = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1118956983:
                if (key.equals("supportTextColorChange")) {
                    this.supportTextColorChange = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1136968900:
                if (key.equals("closeKeyboardOnTouchOutside")) {
                    this.closeKeyboardOnTouchOutside = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1156691629:
                if (key.equals("hashtagAutoCompleteEnabled")) {
                    this.hashtagAutoCompleteEnabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1166778586:
                if (key.equals("clientStateTextHeight")) {
                    this.clientStateTextHeight = ((Integer) value).intValue();
                    return;
                }
                break;
            case 1183729753:
                if (key.equals("oneTimeAppendFlag")) {
                    this.oneTimeAppendFlag = (String) value;
                    return;
                }
                break;
            case 1216985755:
                if (key.equals("password")) {
                    // Key 239 is restored and dropped before password takes the new value.
                    boolean passwordValue = ((Boolean) value).booleanValue();
                    clearPendingPassword();
                    this.password = passwordValue;
                    return;
                }
                break;
            case 1217042992:
                if (key.equals("shouldClearTextOnFirstLetter")) {
                    this.shouldClearTextOnFirstLetter = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1230028574:
                if (key.equals("arrowsChangeFocus")) {
                    this.arrowsChangeFocus = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1267154116:
                if (key.equals("prefillSubmitValueProvider")) {
                    this.prefillSubmitValueProvider = ((Integer) value).intValue();
                    return;
                }
                break;
            case 1282029140:
                if (key.equals("pivotYBeforeKeyboardShown")) {
                    this.pivotYBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case 1345717217:
                if (key.equals("onKeyboardShownAction")) {
                    this.onKeyboardShownAction = ((Short) value).shortValue();
                    return;
                }
                break;
            case 1492353070:
                if (key.equals("autoSelectOnFocus")) {
                    this.autoSelectOnFocus = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1525400331:
                if (key.equals("cursorEnabled")) {
                    this.cursorEnabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1536891843:
                if (key.equals("checkbox")) {
                    this.checkbox = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1561166836:
                if (key.equals("expandAlignmentBottom")) {
                    this.expandAlignmentBottom = (short[]) value;
                    return;
                }
                break;
            case 1567093729:
                if (key.equals("supportJustifyEndCompanions")) {
                    this.supportJustifyEndCompanions = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1580381726:
                if (key.equals("expandAlignmentCenter")) {
                    this.expandAlignmentCenter = (short[]) value;
                    return;
                }
                break;
            case 1623747215:
                if (key.equals("supportClickAction")) {
                    this.supportClickAction = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1656086358:
                if (key.equals("placementString")) {
                    // Delegates to setPlacementString, so an override of that setter sees writes
                    // by key as well.
                    setPlacementString((String) value);
                    return;
                }
                break;
            case 1676462452:
                if (key.equals("nativeTextInputTag")) {
                    this.nativeTextInputTag = (String) value;
                    return;
                }
                break;
            case 1684391717:
                if (key.equals("clientStateCursorCharOffset")) {
                    this.clientStateCursorCharOffset = ((Integer) value).intValue();
                    return;
                }
                break;
            case 1685445387:
                if (key.equals("validationPolicy")) {
                    this.validationPolicy = ((Short) value).shortValue();
                    return;
                }
                break;
            case 1690853365:
                if (key.equals("pivotXBeforeKeyboardShown")) {
                    this.pivotXBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case 1706976804:
                if (key.equals("inputType")) {
                    this.inputType = ((Integer) value).intValue();
                    return;
                }
                break;
            case 1727646091:
                if (key.equals("onGainFocusActionId")) {
                    this.onGainFocusActionId = ((Short) value).shortValue();
                    return;
                }
                break;
            case 1730880499:
                if (key.equals("supportPrefillSubmitValueProvider")) {
                    this.supportPrefillSubmitValueProvider = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1750304676:
                if (key.equals("draggedYBeforeKeyboardShown")) {
                    this.draggedYBeforeKeyboardShown = (Integer) value;
                    return;
                }
                break;
            case 1839838134:
                if (key.equals("mentionsHeader")) {
                    this.mentionsHeader = (String) value;
                    return;
                }
                break;
            case 1914926494:
                if (key.equals("clientStateClearTextVisible")) {
                    this.clientStateClearTextVisible = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1944185328:
                if (key.equals("horizontalScrollEnabled")) {
                    this.horizontalScrollEnabled = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 1981717487:
                if (key.equals("predefinedMentions")) {
                    // A null array is accepted and clears the mentions, after any value saved
                    // under key 251 has been restored and discarded.
                    CellRange[] mentions = (CellRange[]) value;
                    clearPendingPredefinedMentions();
                    this.predefinedMentions = mentions;
                    return;
                }
                break;
            case 1986015465:
                if (key.equals("textBlockingCornerRadius")) {
                    this.textBlockingCornerRadius = ((Byte) value).byteValue();
                    return;
                }
                break;
            case 2003812238:
                if (key.equals("nativeEditText")) {
                    this.nativeEditText = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 2026616839:
                if (key.equals("mentionsList")) {
                    this.mentionsList = (CellRange[]) value;
                    return;
                }
                break;
            case 2030838443:
                if (key.equals("supportTextHeightKeptWhenKeyboardIsHiding")) {
                    this.supportTextHeightKeptWhenKeyboardIsHiding = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 2071342074:
                if (key.equals("allowPlacementTextColor")) {
                    this.allowPlacementTextColor = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 2083572668:
                if (key.equals("selectedTextBGColorIndex")) {
                    // The background colour index uses the same shift as the other colour index
                    // setters.
                    this.selectedTextBGColorIndex = (byte) (((Short) value).shortValue() - 128);
                    return;
                }
                break;
            case 2109839276:
                if (key.equals("allowModifyPosition")) {
                    this.allowModifyPosition = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 2112245667:
                if (key.equals("supportNativeTextInputTag")) {
                    this.supportNativeTextInputTag = ((Boolean) value).booleanValue();
                    return;
                }
                break;
            case 2138220679:
                if (key.equals("supportDynamicRecommendLineHeight")) {
                    this.supportDynamicRecommendLineHeight = ((Boolean) value).booleanValue();
                    return;
                }
                break;
        }
        // Keys not handled above, including hash collisions with a different string, are written
        // by BaseComponent's setProperty.
        super.setProperty(key, value);
    }

    /**
     * Sends seven keys to the setters that save the current value before changing it, so the
     * change can later be undone through the matching clearPending method. Every other key goes to
     * the superclass's setTypedProperty, not to this class's setProperty. For the boolean and int
     * keys the value is unboxed first, so a null there throws NullPointerException instead of
     * restoring. Only predefinedMentions and editableText can pass null through, and for them null
     * restores the pending value.
     */
    @Override
    public final void setTypedProperty(String key, Object value) {
        // 65535 is the "no match" marker. It is the largest char value and none of the cases
        // assigns it, so any key not matched below reaches the default branch.
        char c = 65535;
        // The first switch only turns the key into a small index. The second switch performs the
        // write, which keeps the casts in a single place per key.
        switch (key.hashCode()) {
            case 1216985755:
                if (key.equals("password")) {
                    c = 1;
                    break;
                }
                break;
            case 742313895:
                if (key.equals("checked")) {
                    c = 2;
                    break;
                }
                break;
            case -301673039:
                if (key.equals("editableText")) {
                    c = 5;
                    break;
                }
                break;
            case 666723930:
                if (key.equals("inputBoxPrefillKey")) {
                    c = 6;
                    break;
                }
                break;
            case 1981717487:
                if (key.equals("predefinedMentions")) {
                    c = 0;
                    break;
                }
                break;
            case 795123612:
                if (key.equals("displayPlacementTextFlag")) {
                    c = 3;
                    break;
                }
                break;
            case -289850827:
                if (key.equals("allTextSelectedFlag")) {
                    c = 4;
                    break;
                }
                break;
        }
        // The index values follow no particular order; each one only has to match between the two
        // switches.
        switch (c) {
            case 0:
                // A null array reaches setPredefinedMentions unchanged, which then restores the
                // pending mentions instead of saving.
                setPredefinedMentions((CellRange[]) value);
                return;
            case 1:
                // booleanValue() runs before setPassword, so a null value throws here and nothing
                // is saved or restored.
                setPassword(((Boolean) value).booleanValue());
                return;
            case 2:
                setChecked(((Boolean) value).booleanValue());
                return;
            case 3:
                setDisplayPlacementTextFlag(((Boolean) value).booleanValue());
                return;
            case 4:
                setAllTextSelectedFlag(((Boolean) value).booleanValue());
                return;
            case 5:
                // A null string passes through to setEditableText and restores the text saved
                // under key 193.
                setEditableText((String) value);
                return;
            case 6:
                // Unboxed before the call, so setInputBoxPrefillKey always receives a non-null
                // Integer from this path and always saves.
                setInputBoxPrefillKey(((Integer) value).intValue());
                return;
            default:
                // Keys outside the seven handled above go to BaseComponent's typed setter.
                super.setTypedProperty(key, value);
                return;
        }
    }

    // Restores the value saved under the property's pending key, if any.
    public final void clearPendingAllTextSelectedFlag() {
        // Key 194 must stay identical to the one setAllTextSelectedFlag saves under. Each
        // pending-tracked property uses its own integer key in the shared savedValues map,
        // so two properties sharing a key would restore into each other.
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(194))) {
            this.allTextSelectedFlag = ((Boolean) this.savedValues.remove(Integer.valueOf(194))).booleanValue();
            // The map is dropped once empty, so a non-null savedValues always holds at least
            // one entry. Every clearPending method relies on that null check as its fast path.
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Restores checked from key 214, the key setChecked saves under, and drops the entry. If
     * savedValues was null or had no such key, nothing changes.
     */
    public final void clearPendingChecked() {
        // containsKey is checked before remove so that a missing key leaves checked untouched.
        // Skipping that check would unbox a null and throw.
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(214))) {
            // The entry is removed as it is read, so a second call finds nothing and leaves
            // checked as it is.
            this.checked = ((Boolean) this.savedValues.remove(Integer.valueOf(214))).booleanValue();
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Pairs with setDisplayPlacementTextFlag through key 195.
     */
    public final void clearPendingDisplayPlacementTextFlag() {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(195))) {
            this.displayPlacementTextFlag = ((Boolean) this.savedValues.remove(Integer.valueOf(195))).booleanValue();
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Pairs with setEditableText through key 193. It puts back whatever string was current before
     * the last save.
     */
    public final void clearPendingEditableText() {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(193))) {
            // Removing the entry and casting it to String accepts a saved null. The editable text
            // then becomes null rather than its empty default.
            this.editableText = (String) this.savedValues.remove(Integer.valueOf(193));
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Pairs with setInputBoxPrefillKey through key 191.
     */
    public final void clearPendingInputBoxPrefillKey() {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(191))) {
            this.inputBoxPrefillKey = ((Integer) this.savedValues.remove(Integer.valueOf(191))).intValue();
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Pairs with setPassword through key 239.
     */
    public final void clearPendingPassword() {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(239))) {
            this.password = ((Boolean) this.savedValues.remove(Integer.valueOf(239))).booleanValue();
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Pairs with setPredefinedMentions through key 251.
     */
    public final void clearPendingPredefinedMentions() {
        if (this.savedValues != null && this.savedValues.containsKey(Integer.valueOf(251))) {
            // If the saved array was null, for example because mentions were never set before the
            // first save, the restore sets predefinedMentions back to null.
            this.predefinedMentions = (CellRange[]) this.savedValues.remove(Integer.valueOf(251));
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    // A null value restores the pending value; otherwise the current value is saved as pending first.
    public void setAllTextSelectedFlag(Boolean allTextSelectedFlag) {
        // A null argument never writes null into the field; it only reverts to the saved value, or
        // does nothing when none is saved.
        if (allTextSelectedFlag == null) {
            clearPendingAllTextSelectedFlag();
            return;
        }
        // The save happens before the assignment, so the value recorded under key 194 is the one
        // in effect just before this call. clearPendingAllTextSelectedFlag reverts to that value.
        saveValue(194, this.allTextSelectedFlag);
        // Auto-unboxes the Boolean, which is non-null here because of the check above.
        this.allTextSelectedFlag = allTextSelectedFlag;
    }

    /**
     * Example: with the flag false, passing true saves false under 195 and sets true. A later call
     * with null puts false back.
     */
    public void setDisplayPlacementTextFlag(Boolean displayPlacementTextFlag) {
        if (displayPlacementTextFlag == null) {
            clearPendingDisplayPlacementTextFlag();
            return;
        }
        // Saves under key 195, the same key clearPendingDisplayPlacementTextFlag reads.
        saveValue(195, this.displayPlacementTextFlag);
        this.displayPlacementTextFlag = displayPlacementTextFlag;
    }

    /**
     * Final, so setTypedProperty's "checked" path always runs this exact logic. Example: checked
     * false, setChecked(true) saves false under 214 and sets true. setChecked(null) then restores
     * false and, if 214 was the last entry, sets savedValues to null.
     */
    public final void setChecked(Boolean checked) {
        if (checked == null) {
            clearPendingChecked();
            return;
        }
        saveValue(214, this.checked);
        this.checked = checked;
    }

    /**
     * Final like setChecked. It saves under key 239, which clearPendingPassword restores from.
     */
    public final void setPassword(Boolean password) {
        if (password == null) {
            clearPendingPassword();
            return;
        }
        saveValue(239, this.password);
        this.password = password;
    }

    /**
     * Example: with the key 5, passing 9 saves 5 under 191 and sets 9. Passing null afterwards
     * sets it back to 5.
     */
    public void setInputBoxPrefillKey(Integer inputBoxPrefillKey) {
        if (inputBoxPrefillKey == null) {
            clearPendingInputBoxPrefillKey();
            return;
        }
        // The primitive field value is saved before the Integer is unboxed into it.
        saveValue(191, this.inputBoxPrefillKey);
        this.inputBoxPrefillKey = inputBoxPrefillKey;
    }

    /**
     * Plain assignment with no pending tracking; null is stored as given.
     */
    public void setClearSoftkeyText(String clearSoftkeyText) {
        this.clearSoftkeyText = clearSoftkeyText;
    }

    /**
     * Null is a restore request, so this method never stores null in editableText.
     * clearPendingEditableText can still restore a null that was saved.
     */
    public void setEditableText(String editableText) {
        if (editableText == null) {
            clearPendingEditableText();
            return;
        }
        // Saves the current text under key 193 before replacing it, so clearPendingEditableText
        // reverts to the text in effect just before this call.
        saveValue(193, this.editableText);
        this.editableText = editableText;
    }

    /**
     * Plain assignment; this property has no pending-value key.
     */
    public void setPlacementString(String placementString) {
        this.placementString = placementString;
    }

    /**
     * Final, and the only tracked setter taking an array. Null restores the saved mentions, and
     * any other array is stored by reference after the current one is saved.
     */
    public final void setPredefinedMentions(CellRange[] predefinedMentions) {
        if (predefinedMentions == null) {
            clearPendingPredefinedMentions();
            return;
        }
        // The current array, possibly null, is saved under key 251 before the new array replaces
        // it.
        saveValue(251, this.predefinedMentions);
        this.predefinedMentions = predefinedMentions;
    }
}
