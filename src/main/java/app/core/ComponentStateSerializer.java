/*
 * Captures per-component values from a tree of ViewNode objects into a shared ComponentStateStore,
 * for ComponentStateDeserializer to put back later. For every node with a nonzero span id it
 * builds a fresh map of named values, adding entries for each type the node is an instance of. It
 * then stores that map with the node's exact class under the id. Several values are written only
 * when the node's savedValues map contains a matching numeric key; otherwise null goes under that
 * name. There is no pending check here, so a repeated id simply replaces the earlier entry.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ComponentStateSerializer extends ComponentVisitor {
  /**
   * Only stateMap is written here; the deserializer reads it together with the pending set.
   */
  public final ComponentStateStore schema;
  
  public ComponentStateSerializer(ComponentStateStore store) {
    this.schema = store;
  }
  
  @Override
  public final Object visit(ViewNode node, Object arg) {
    int nodeId = node.getSpan();
    // Id 0 is skipped, so no entry exists for it, and the deserializer skips such nodes too.
    if (nodeId != 0) {
      // Keys are plain strings shared across types, so for a node of several types one put can
      // overwrite another. Values are stored by reference, so later changes to a stored list or
      // map show through in the saved state.
      HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
      if (node instanceof FrameAnimationView) {
        FrameAnimationView frameAnimationView = (FrameAnimationView)node;
        hashMap.put("direction", frameAnimationView.step);
        hashMap.put("clientStateOffset", frameAnimationView.index);
        hashMap.put("clientStateBg", frameAnimationView.value);
      } 
      if (node instanceof SizeHolder) {
        SizeHolder sizeHolder = (SizeHolder)node;
        // Same key as FrameAnimationView's index above: for a node of both types this value
        // replaces it.
        hashMap.put("clientStateOffset", sizeHolder.flags);
        hashMap.put("clientStateBackgroundColor", sizeHolder.width);
        hashMap.put("clientStateGradientBottomColor", sizeHolder.height);
      } 
      if (node instanceof ClientComponentsHolder)
        hashMap.put("clientComponents", ((ClientComponentsHolder)node).components); 
      if (node instanceof ProgressAnimationState) {
        ProgressAnimationState progressAnimationState = (ProgressAnimationState)node;
        hashMap.put("progress", progressAnimationState.progress);
        hashMap.put("autoPlayEnabled", progressAnimationState.autoPlayEnabled);
        hashMap.put("animationRunning", progressAnimationState.animationRunning);
        hashMap.put("currentAnimationEndValue", progressAnimationState.currentAnimationEndValue);
        hashMap.put("currentAnimationDuration", progressAnimationState.currentAnimationDuration);
      } 
      if (node instanceof DirectionalAnimationState) {
        DirectionalAnimationState directionalAnimationState = (DirectionalAnimationState)node;
        hashMap.put("directionXFix", directionalAnimationState.directionXFix);
        hashMap.put("directionYFix", directionalAnimationState.directionYFix);
        // savedValues decides whether the field is saved: a null map, or one without key 400,
        // stores null under the name instead of the field.
        Map map = directionalAnimationState.savedValues;
        // client-state values are only saved when the component declares them
        hashMap.put("activeViewIdClientState",
            (map != null && map.containsKey(Integer.valueOf(400))) ? Short.valueOf(directionalAnimationState.activeViewId) : null);
      } 
      if (node instanceof SortedComponent) {
        // Each getter's value lands under the key given, and ComponentStateDeserializer pairs that
        // key with its own setter, whose name need not match the getter's.
        hashMap.put("clientManaged", node.isSelected());
        hashMap.put("opacityClientState", node.getFillValue());
        hashMap.put("roundImageOnClientClientState", node.isDroppable());
        hashMap.put("keyframesPlayed", node.isTransparent());
        hashMap.put("hiddenClientState", node.isRequired());
        hashMap.put("draggableClientState", node.isPinned());
        hashMap.put("scaleLimitMaxClientState", node.getOpacityValue());
        hashMap.put("scaleLimitMinClientState", node.getAngleValue());
        hashMap.put("draggedX", node.getWidthHint());
        hashMap.put("draggedY", node.getHeightHint());
        hashMap.put("dragAndDropViewTag", node.getPayload());
        hashMap.put("rotationClientState", node.getScaleValue());
        hashMap.put("scale", node.getRatio());
        hashMap.put("focused", node.isCollapsed());
        hashMap.put("preloadImages", node.isRotatable());
        hashMap.put("keyframesRepetitionCountClientState", node.getSlot());
        hashMap.put("imageIdClientState", node.getStamp());
        hashMap.put("heightClientState", node.getOffset());
        hashMap.put("widthClientState", node.getCodeValue());
        hashMap.put("yClientState", node.getQuotaValue());
        hashMap.put("xClientState", node.getRetryValue());
      } 
      if (node instanceof TransactionComponent)
        hashMap.put("mInflightTransactions", ((TransactionComponent)node).listeners); 
      if (node instanceof TextSettings) {
        TextSettings textSettings = (TextSettings)node;
        hashMap.put("htmlTextClientState", textSettings.getHtmlTextOverride());
        hashMap.put("firstDisplayActionPerformed", textSettings.isFirstDisplayActionPerformed());
        hashMap.put("markupTextClientState", textSettings.getMarkupTextOverride());
        hashMap.put("textColorClientState", textSettings.getTextColorOverride());
      } 
      if (node instanceof BloksLocalStateNode)
        hashMap.put("state", ((BloksLocalStateNode)node).state); 
      if (node instanceof TypeaheadComponent) {
        TypeaheadComponent typeaheadComponent = (TypeaheadComponent)node;
        hashMap.put("clientStateKeypressed", typeaheadComponent.clientStateKeypressed);
        hashMap.put("clientStateInputText", typeaheadComponent.getClientStateInputText());
      } 
      if (node instanceof DismissibleComponent) {
        DismissibleComponent dismissibleComponent = (DismissibleComponent)node;
        hashMap.put("open", dismissibleComponent.open);
        hashMap.put("dismissed", dismissibleComponent.dismissed);
      } 
      if (node instanceof TextInputState) {
        TextInputState textInputState = (TextInputState)node;
        // Each guarded entry reads savedValues afresh. Example: if it holds 239 but not 214,
        // passwordClientState gets the password flag as a Boolean while checkedClientState is
        // null.
        Map map = textInputState.savedValues;
        hashMap.put("predefinedMentionsClientState",
            (map != null && map.containsKey(Integer.valueOf(251))) ? textInputState.predefinedMentions : null);
        // Unguarded entries such as mentionsList are stored whatever savedValues holds.
        hashMap.put("mentionsList", textInputState.mentionsList);
        Map map2 = textInputState.savedValues;
        hashMap.put("passwordClientState",
            (map2 != null && map2.containsKey(Integer.valueOf(239))) ? Boolean.valueOf(textInputState.password) : null);
        Map map3 = textInputState.savedValues;
        hashMap.put("checkedClientState",
            (map3 != null && map3.containsKey(Integer.valueOf(214))) ? Boolean.valueOf(textInputState.checked) : null);
        hashMap.put("clientStateClearTextVisible", textInputState.clientStateClearTextVisible);
        hashMap.put("shouldUsePredefinedMentions", textInputState.shouldUsePredefinedMentions);
        hashMap.put("clientStateClearOriginalText", textInputState.clientStateClearOriginalText);
        hashMap.put("clientStateStartWithoutFocusFlag", textInputState.clientStateStartWithoutFocusFlag);
        hashMap.put("clientStateShouldClearTextOnFirstLetterFlag", textInputState.clientStateShouldClearTextOnFirstLetterFlag);
        hashMap.put("clientStateCursorCharOffset", textInputState.clientStateCursorCharOffset);
        hashMap.put("clientStateTextXScrollPixels", textInputState.clientStateTextXScrollPixels);
        hashMap.put("clientStateOneTimeFocusFlag", textInputState.clientStateOneTimeFocusFlag);
        hashMap.put("hasFocus", textInputState.hasFocus);
        hashMap.put("clientStateKeyboardComponentFixTransitionY", textInputState.clientStateKeyboardComponentFixTransitionY);
        hashMap.put("clientStateTextHeight", textInputState.clientStateTextHeight);
        hashMap.put("clientStateTextWidth", textInputState.clientStateTextWidth);
        hashMap.put("clientStateIsKeyboardVisible", textInputState.clientStateIsKeyboardVisible);
        Map map4 = textInputState.savedValues;
        hashMap.put("displayPlacementTextFlagClientState",
            (map4 != null && map4.containsKey(Integer.valueOf(195))) ? Boolean.valueOf(textInputState.displayPlacementTextFlag) : null);
        Map map5 = textInputState.savedValues;
        hashMap.put("allTextSelectedFlagClientState",
            (map5 != null && map5.containsKey(Integer.valueOf(194))) ? Boolean.valueOf(textInputState.allTextSelectedFlag) : null);
        Map map6 = textInputState.savedValues;
        hashMap.put("editableTextClientState",
            (map6 != null && map6.containsKey(Integer.valueOf(193))) ? textInputState.editableText : null);
        Map map7 = textInputState.savedValues;
        hashMap.put("inputBoxPrefillKeyClientState",
            (map7 != null && map7.containsKey(Integer.valueOf(191))) ? Integer.valueOf(textInputState.inputBoxPrefillKey) : null);
        hashMap.put("providedPrefillSubmitValueClientState", textInputState.providedPrefillSubmitValueClientState);
        hashMap.put("oneTimeDeleteFlag", textInputState.oneTimeDeleteFlag);
        hashMap.put("oneTimeAppendFlag", textInputState.oneTimeAppendFlag);
      } 
      if (node instanceof AnimationStateProvider) {
        AnimationStateProvider animationStateProvider = (AnimationStateProvider)node;
        hashMap.put("primaryFocusChild", animationStateProvider.getPrimaryFocusChild());
        hashMap.put("clientReorderedComponents", animationStateProvider.getClientReorderedComponents());
        hashMap.put("initiallyVisibleComponent", animationStateProvider.getInitiallyVisibleComponent());
      } 
      if (node instanceof DateState) {
        DateState dateState = (DateState)node;
        // Keys 319, 318 and 317 guard year, month and day separately, so any subset may be saved
        // while the rest are null.
        Map map = dateState.savedValues;
        hashMap.put("yearClientState",
            (map != null && map.containsKey(Integer.valueOf(319))) ? Short.valueOf(dateState.year) : null);
        Map map2 = dateState.savedValues;
        hashMap.put("monthClientState",
            (map2 != null && map2.containsKey(Integer.valueOf(318))) ? Short.valueOf(dateState.month) : null);
        Map map3 = dateState.savedValues;
        hashMap.put("dayClientState",
            (map3 != null && map3.containsKey(Integer.valueOf(317))) ? Short.valueOf(dateState.day) : null);
      } 
      // node is typed ViewNode and was already dereferenced, so this entry is present for every
      // captured node.
      if (node instanceof ViewNode)
        hashMap.put("clientStateImageLoaded", node.isRoot()); 
      if (node instanceof RequestContext2) {
        RequestContext2 requestContext2 = (RequestContext2)node;
        hashMap.put("mTypeaheadQueryCache", requestContext2.queryCache);
        hashMap.put("mTypeaheadRequestManager", requestContext2.requestManager);
        hashMap.put("mClientStatePendingComponentCacheDeletions", requestContext2.pendingCacheDeletions);
        hashMap.put("mClientStateCacheAccessOrder", requestContext2.cacheAccessOrder);
      } 
      if (node instanceof TransactionComponentBase)
        hashMap.put("currentState", ((TransactionComponentBase)node).state); 
      if (node instanceof ScreenPartTemplate)
        hashMap.put("loadedTemplateVersion", ((ScreenPartTemplate)node).loadedTemplateVersion); 
      // Stores the exact runtime class, so restoring into a node of any other class throws in the
      // deserializer. put replaces any earlier entry for the same id, so the last visited node
      // with a given id wins.
      this.schema.stateMap.put(nodeId, new SavedComponentState(node.getClass(), hashMap));
    } 
    // The visitor result is always null, and arg is not read.
    return null;
  }
}
