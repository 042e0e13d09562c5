/*
 * Captures per-component state from view nodes into the shared ComponentStateStore so that
 * ComponentStateDeserializer can restore it later. For each node with a nonzero id from getCount,
 * visit builds a fresh map from string keys to the node's current values, one group for each type
 * the node implements. It stores that map in stateMap under the id, together with the node's
 * runtime class. Some values are written only when the node's savedValues map contains a matching
 * numeric id; otherwise their key maps to null.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Its visit always returns null. The useful result is the entry written into the store.
 */
public final class ComponentStateSerializer extends ComponentVisitor {
  /**
   * Only stateMap is written here; the pending set is left to the deserializer.
   */
  public final ComponentStateStore schema;
  
  public ComponentStateSerializer(ComponentStateStore store) {
    this.schema = store;
  }
  
  @Override
  public final Object visit(ViewNode paramViewNode, Object paramObject) {
    // An id of 0 marks a node with no saved-state slot, and such a node is not recorded at all.
    int i = paramViewNode.getCount();
    if (i != 0) {
      // A new map is made for each visit, so entries never carry over between nodes. HashMap keeps
      // keys whose value is null, and the deserializer reads those back as null.
      HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
      // These type checks are separate ifs, so every matching group is written. When a node is
      // both a FrameAnimationView and a SizeHolder, the SizeHolder value overwrites the
      // "clientStateOffset" entry written just before it.
      if (paramViewNode instanceof FrameAnimationView) {
        FrameAnimationView frameAnimationView = (FrameAnimationView)paramViewNode;
        hashMap.put("direction", frameAnimationView.step);
        hashMap.put("clientStateOffset", frameAnimationView.index);
        hashMap.put("clientStateBg", frameAnimationView.value);
      } 
      if (paramViewNode instanceof SizeHolder) {
        SizeHolder sizeHolder = (SizeHolder)paramViewNode;
        hashMap.put("clientStateOffset", sizeHolder.flags);
        hashMap.put("clientStateBackgroundColor", sizeHolder.width);
        hashMap.put("clientStateGradientBottomColor", sizeHolder.height);
      } 
      if (paramViewNode instanceof ClientComponentsHolder)
        hashMap.put("clientComponents", ((ClientComponentsHolder)paramViewNode).components); 
      if (paramViewNode instanceof ProgressAnimationState) {
        ProgressAnimationState progressAnimationState = (ProgressAnimationState)paramViewNode;
        hashMap.put("progress", progressAnimationState.progress);
        // autoPlayEnabled is read from the field here but restored through setAutoPlayEnabled.
        hashMap.put("autoPlayEnabled", progressAnimationState.autoPlayEnabled);
        hashMap.put("animationRunning", progressAnimationState.animationRunning);
        hashMap.put("currentAnimationEndValue", progressAnimationState.currentAnimationEndValue);
        hashMap.put("currentAnimationDuration", progressAnimationState.currentAnimationDuration);
      } 
      if (paramViewNode instanceof DirectionalAnimationState) {
        DirectionalAnimationState directionalAnimationState = (DirectionalAnimationState)paramViewNode;
        hashMap.put("directionXFix", directionalAnimationState.directionXFix);
        hashMap.put("directionYFix", directionalAnimationState.directionYFix);
        // If savedValues holds 400, the entry is activeViewId boxed as a Short, e.g. 7 becomes
        // Short 7. If savedValues is null or lacks 400, the key is still present with a null
        // value.
        Map map = directionalAnimationState.savedValues;
        // client-state values are only saved when the component declares them
        hashMap.put("activeViewIdClientState",
            (map != null && map.containsKey(Integer.valueOf(400))) ? Short.valueOf(directionalAnimationState.activeViewId) : null);
      } 
      // Values come from getters on the node itself. Each key here must match the key the
      // deserializer reads, or the value reads back as null.
      if (paramViewNode instanceof SortedComponent) {
        hashMap.put("clientManaged", paramViewNode.isSelected());
        hashMap.put("opacityClientState", paramViewNode.getFillValue());
        hashMap.put("roundImageOnClientClientState", paramViewNode.isDroppable());
        hashMap.put("keyframesPlayed", paramViewNode.isTransparent());
        hashMap.put("hiddenClientState", paramViewNode.isRequired());
        hashMap.put("draggableClientState", paramViewNode.isPinned());
        hashMap.put("scaleLimitMaxClientState", paramViewNode.getOpacityValue());
        hashMap.put("scaleLimitMinClientState", paramViewNode.getAngleValue());
        hashMap.put("draggedX", paramViewNode.getWidthHint());
        hashMap.put("draggedY", paramViewNode.getHeightHint());
        hashMap.put("dragAndDropViewTag", paramViewNode.getPayload());
        hashMap.put("rotationClientState", paramViewNode.getScaleValue());
        hashMap.put("scale", paramViewNode.getRatio());
        hashMap.put("focused", paramViewNode.isCollapsed());
        hashMap.put("preloadImages", paramViewNode.isRotatable());
        hashMap.put("keyframesRepetitionCountClientState", paramViewNode.getSlot());
        hashMap.put("imageIdClientState", paramViewNode.getStamp());
        hashMap.put("heightClientState", paramViewNode.getOffset());
        hashMap.put("widthClientState", paramViewNode.getCodeValue());
        hashMap.put("yClientState", paramViewNode.getQuotaValue());
        hashMap.put("xClientState", paramViewNode.getRetryValue());
      } 
      if (paramViewNode instanceof TransactionComponent)
        hashMap.put("mInflightTransactions", ((TransactionComponent)paramViewNode).listeners); 
      if (paramViewNode instanceof TextSettings) {
        TextSettings textSettings = (TextSettings)paramViewNode;
        // Text values are read through the override getters. The deserializer applies them through
        // setHtmlText, setMarkupText and setTextColor.
        hashMap.put("htmlTextClientState", textSettings.getHtmlTextOverride());
        hashMap.put("firstDisplayActionPerformed", textSettings.isFirstDisplayActionPerformed());
        hashMap.put("markupTextClientState", textSettings.getMarkupTextOverride());
        hashMap.put("textColorClientState", textSettings.getTextColorOverride());
      } 
      if (paramViewNode instanceof BloksLocalStateNode)
        hashMap.put("state", ((BloksLocalStateNode)paramViewNode).state); 
      if (paramViewNode instanceof TypeaheadComponent) {
        TypeaheadComponent typeaheadComponent = (TypeaheadComponent)paramViewNode;
        hashMap.put("clientStateKeypressed", typeaheadComponent.clientStateKeypressed);
        hashMap.put("clientStateInputText", typeaheadComponent.getClientStateInputText());
      } 
      if (paramViewNode instanceof DismissibleComponent) {
        DismissibleComponent dismissibleComponent = (DismissibleComponent)paramViewNode;
        hashMap.put("open", dismissibleComponent.open);
        hashMap.put("dismissed", dismissibleComponent.dismissed);
      } 
      if (paramViewNode instanceof TextInputState) {
        TextInputState textInputState = (TextInputState)paramViewNode;
        // Seven values below use the same gate: a field is saved only when savedValues is non-null
        // and contains its id (251, 239, 214, 195, 194, 193, 191). For example, savedValues
        // holding only 239 saves the password flag and maps the other six keys to null.
        Map map = ((BaseComponent)textInputState).savedValues;
        hashMap.put("predefinedMentionsClientState",
            (map != null && map.containsKey(Integer.valueOf(251))) ? textInputState.predefinedMentions : null);
        // mentionsList and the plain clientState fields that follow are saved without any gate.
        hashMap.put("mentionsList", textInputState.mentionsList);
        Map map2 = ((BaseComponent)textInputState).savedValues;
        hashMap.put("passwordClientState",
            (map2 != null && map2.containsKey(Integer.valueOf(239))) ? Boolean.valueOf(textInputState.password) : null);
        Map map3 = ((BaseComponent)textInputState).savedValues;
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
        Map map4 = ((BaseComponent)textInputState).savedValues;
        hashMap.put("displayPlacementTextFlagClientState",
            (map4 != null && map4.containsKey(Integer.valueOf(195))) ? Boolean.valueOf(textInputState.displayPlacementTextFlag) : null);
        Map map5 = ((BaseComponent)textInputState).savedValues;
        hashMap.put("allTextSelectedFlagClientState",
            (map5 != null && map5.containsKey(Integer.valueOf(194))) ? Boolean.valueOf(textInputState.allTextSelectedFlag) : null);
        Map map6 = ((BaseComponent)textInputState).savedValues;
        hashMap.put("editableTextClientState",
            (map6 != null && map6.containsKey(Integer.valueOf(193))) ? textInputState.editableText : null);
        Map map7 = ((BaseComponent)textInputState).savedValues;
        hashMap.put("inputBoxPrefillKeyClientState",
            (map7 != null && map7.containsKey(Integer.valueOf(191))) ? Integer.valueOf(textInputState.inputBoxPrefillKey) : null);
        // The prefill submit value and the one-time delete and append values are also saved
        // without a gate.
        hashMap.put("providedPrefillSubmitValueClientState", textInputState.providedPrefillSubmitValueClientState);
        hashMap.put("oneTimeDeleteFlag", textInputState.oneTimeDeleteFlag);
        hashMap.put("oneTimeAppendFlag", textInputState.oneTimeAppendFlag);
      } 
      if (paramViewNode instanceof AnimationStateProvider) {
        AnimationStateProvider animationStateProvider = (AnimationStateProvider)paramViewNode;
        // The focus child and the initially visible component are stored as node references.
        hashMap.put("primaryFocusChild", animationStateProvider.getPrimaryFocusChild());
        hashMap.put("clientReorderedComponents", animationStateProvider.getClientReorderedComponents());
        hashMap.put("initiallyVisibleComponent", animationStateProvider.getInitiallyVisibleComponent());
      } 
      if (paramViewNode instanceof DateState) {
        DateState dateState = (DateState)paramViewNode;
        // The date uses the same gate: ids 319, 318 and 317 control year, month and day. A
        // savedValues holding 319 and 318 but not 317 saves year and month and leaves
        // dayClientState null.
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
      // The node is declared as ViewNode, so this test holds for every node and
      // clientStateImageLoaded is always written from isRoot.
      if (paramViewNode instanceof ViewNode)
        hashMap.put("clientStateImageLoaded", paramViewNode.isRoot()); 
      if (paramViewNode instanceof RequestContext2) {
        RequestContext2 requestContext2 = (RequestContext2)paramViewNode;
        // The typeahead cache objects are stored by reference, as whole objects.
        hashMap.put("mTypeaheadQueryCache", requestContext2.queryCache);
        hashMap.put("mTypeaheadRequestManager", requestContext2.requestManager);
        hashMap.put("mClientStatePendingComponentCacheDeletions", requestContext2.pendingCacheDeletions);
        hashMap.put("mClientStateCacheAccessOrder", requestContext2.cacheAccessOrder);
      } 
      if (paramViewNode instanceof TransactionComponentBase)
        hashMap.put("currentState", ((TransactionComponentBase)paramViewNode).state); 
      if (paramViewNode instanceof ScreenPartTemplate)
        hashMap.put("loadedTemplateVersion", ((ScreenPartTemplate)paramViewNode).loadedTemplateVersion); 
      // The runtime class recorded here is what the deserializer later compares by identity
      // against the node it restores.
      this.schema.stateMap.put(i, new SavedComponentState(paramViewNode.getClass(), hashMap));
    } 
    // Returns null for every node. An id of 0 leaves the store untouched.
    return null;
  }
}
