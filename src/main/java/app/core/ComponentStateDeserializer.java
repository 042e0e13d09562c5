/*
 * Puts saved per-component state back onto view nodes, reversing ComponentStateSerializer through
 * the shared ComponentStateStore. For each node with a nonzero id from getCount, visit first marks
 * the id in the store's pending set. It then looks up the saved entry in stateMap and requires the
 * node's runtime class to equal the saved class. After that it copies values from the saved map
 * into the node by key, one group for each type the node implements. A node with no saved entry
 * gets onDetach instead, and performClick follows in both cases.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts as a visitor whose visit result is always null. Callers use it only for what it changes on
 * nodes and in the store.
 */
public final class ComponentStateDeserializer extends ComponentVisitor {
  /**
   * Shared with the serializer. stateMap holds saved entries keyed by component id, pending
   * records ids already handled through this store, and owner is reported in mismatch errors.
   */
  public final ComponentStateStore schema;
  
  public ComponentStateDeserializer(ComponentStateStore store) {
    this.schema = store;
  }
  
  @Override
  public final Object visit(ViewNode paramViewNode, Object paramObject) {
    // The id comes from getCount. An id of 0 means the node has no saved-state slot, and such a
    // node is left untouched.
    int i = paramViewNode.getCount();
    if (i != 0) {
      // each component id is restored at most once
      if (!this.schema.pending.contains(Integer.valueOf(i))) {
        // The id is marked before the lookup, so an id with no saved state is also skipped on
        // later visits. A second node with the same id is skipped for as long as the id stays in
        // pending.
        this.schema.pending.add(Integer.valueOf(i));
        SavedComponentState savedState = (SavedComponentState)this.schema.stateMap.get(i);
        if (savedState != null) {
          Class savedType = savedState.type;
          Class nodeType = paramViewNode.getClass();
          // Class objects are compared by identity, so a subclass does not match. For example,
          // state saved from a node of class A and restored onto a node of a subclass of A throws.
          if (savedType != nodeType)
            throw new ComponentTypeMismatchException(nodeType, savedType, this.schema.owner, i); 
          Map map = savedState.values;
          // These type checks are separate ifs, not else-if, so a node implementing several types
          // gets each matching group applied from the same map. FrameAnimationView and SizeHolder
          // both read "clientStateOffset", so a node of both types gets that one stored value in
          // two fields.
          if (paramViewNode instanceof FrameAnimationView) {
            FrameAnimationView frameAnimationView = (FrameAnimationView)paramViewNode;
            // A key missing from the map gives null from Map.get, and the casts let that null
            // through to the field or setter.
            frameAnimationView.step = (Integer)map.get("direction");
            frameAnimationView.index = (Integer)map.get("clientStateOffset");
            frameAnimationView.value = (Short)map.get("clientStateBg");
          } 
          if (paramViewNode instanceof SizeHolder) {
            SizeHolder sizeHolder = (SizeHolder)paramViewNode;
            sizeHolder.flags = (Integer)map.get("clientStateOffset");
            sizeHolder.width = (Integer)map.get("clientStateBackgroundColor");
            sizeHolder.height = (Integer)map.get("clientStateGradientBottomColor");
          } 
          if (paramViewNode instanceof ClientComponentsHolder)
            ((ClientComponentsHolder)paramViewNode).components = (ArrayList)map.get("clientComponents"); 
          if (paramViewNode instanceof ProgressAnimationState) {
            ProgressAnimationState progressAnimationState = (ProgressAnimationState)paramViewNode;
            progressAnimationState.progress = (Float)map.get("progress");
            // autoPlayEnabled goes through its setter, while the other progress values are
            // assigned to fields directly.
            progressAnimationState.setAutoPlayEnabled((Boolean)map.get("autoPlayEnabled"));
            progressAnimationState.animationRunning = (Boolean)map.get("animationRunning");
            progressAnimationState.currentAnimationEndValue = (Float)map.get("currentAnimationEndValue");
            progressAnimationState.currentAnimationDuration = (Long)map.get("currentAnimationDuration");
          } 
          if (paramViewNode instanceof DirectionalAnimationState) {
            DirectionalAnimationState directionalAnimationState = (DirectionalAnimationState)paramViewNode;
            directionalAnimationState.directionXFix = (Integer)map.get("directionXFix");
            directionalAnimationState.directionYFix = (Integer)map.get("directionYFix");
            directionalAnimationState.setActiveViewId((Short)map.get("activeViewIdClientState"));
          } 
          if (paramViewNode instanceof SortedComponent) {
            // Each key here must match the string the serializer writes. A key spelled differently
            // reads back as null and is passed on as null.
            paramViewNode.setAnimating((Boolean)map.get("clientManaged"));
            paramViewNode.setFillValue((Byte)map.get("opacityClientState"));
            paramViewNode.setFocused((Boolean)map.get("roundImageOnClientClientState"));
            paramViewNode.setDirty((Boolean)map.get("keyframesPlayed"));
            paramViewNode.setRequired((Boolean)map.get("hiddenClientState"));
            paramViewNode.setPinned((Boolean)map.get("draggableClientState"));
            paramViewNode.setOpacityValue((Float)map.get("scaleLimitMaxClientState"));
            paramViewNode.setAngleValue((Float)map.get("scaleLimitMinClientState"));
            paramViewNode.setIndex((Integer)map.get("draggedX"));
            paramViewNode.setCount((Integer)map.get("draggedY"));
            paramViewNode.setPayload(map.get("dragAndDropViewTag"));
            paramViewNode.setScaleValue((Double)map.get("rotationClientState"));
            paramViewNode.setRatio((Double)map.get("scale"));
            paramViewNode.setExpanded((Boolean)map.get("focused"));
            paramViewNode.setClipped((Boolean)map.get("preloadImages"));
            paramViewNode.setQuotaValue((Integer)map.get("keyframesRepetitionCountClientState"));
            paramViewNode.setStamp((Long)map.get("imageIdClientState"));
            paramViewNode.setSlot((Integer)map.get("heightClientState"));
            paramViewNode.setCodeValue((Short)map.get("widthClientState"));
            paramViewNode.setOffset((Integer)map.get("yClientState"));
            paramViewNode.setRetryValue((Integer)map.get("xClientState"));
          } 
          if (paramViewNode instanceof TransactionComponent)
            ((TransactionComponent)paramViewNode).listeners = (Map)map.get("mInflightTransactions"); 
          if (paramViewNode instanceof TextSettings) {
            TextSettings textSettings = (TextSettings)paramViewNode;
            textSettings.setHtmlText((String)map.get("htmlTextClientState"));
            textSettings.setFirstDisplayActionPerformed((Boolean)map.get("firstDisplayActionPerformed"));
            textSettings.setMarkupText((String)map.get("markupTextClientState"));
            textSettings.setTextColor((Short)map.get("textColorClientState"));
          } 
          if (paramViewNode instanceof BloksLocalStateNode)
            ((BloksLocalStateNode)paramViewNode).state = (ArrayList)map.get("state"); 
          if (paramViewNode instanceof TypeaheadComponent) {
            TypeaheadComponent typeaheadComponent = (TypeaheadComponent)paramViewNode;
            typeaheadComponent.clientStateKeypressed = (Boolean)map.get("clientStateKeypressed");
            typeaheadComponent.clientStateInputText = (String)map.get("clientStateInputText");
          } 
          if (paramViewNode instanceof DismissibleComponent) {
            DismissibleComponent dismissibleComponent = (DismissibleComponent)paramViewNode;
            dismissibleComponent.open = (Boolean)map.get("open");
            dismissibleComponent.dismissed = (Boolean)map.get("dismissed");
          } 
          if (paramViewNode instanceof TextInputState) {
            TextInputState textInputState = (TextInputState)paramViewNode;
            // Some values are saved by the serializer only when their id is in savedValues:
            // predefined mentions, password, checked, placement flag, selection flag, editable
            // text and prefill key. They arrive as null when skipped, and are still handed to
            // their setters.
            textInputState.setPredefinedMentions((CellRange[])map.get("predefinedMentionsClientState"));
            textInputState.mentionsList = (CellRange[])map.get("mentionsList");
            textInputState.setPassword((Boolean)map.get("passwordClientState"));
            textInputState.setChecked((Boolean)map.get("checkedClientState"));
            textInputState.clientStateClearTextVisible = (Boolean)map.get("clientStateClearTextVisible");
            textInputState.shouldUsePredefinedMentions = (Boolean)map.get("shouldUsePredefinedMentions");
            textInputState.clientStateClearOriginalText = (String)map.get("clientStateClearOriginalText");
            textInputState.clientStateStartWithoutFocusFlag = (Boolean)map.get("clientStateStartWithoutFocusFlag");
            textInputState.clientStateShouldClearTextOnFirstLetterFlag = (Boolean)map.get("clientStateShouldClearTextOnFirstLetterFlag");
            textInputState.clientStateCursorCharOffset = (Integer)map.get("clientStateCursorCharOffset");
            textInputState.clientStateTextXScrollPixels = (Integer)map.get("clientStateTextXScrollPixels");
            textInputState.clientStateOneTimeFocusFlag = (Boolean)map.get("clientStateOneTimeFocusFlag");
            textInputState.hasFocus = (Boolean)map.get("hasFocus");
            textInputState.clientStateKeyboardComponentFixTransitionY = (Integer)map.get("clientStateKeyboardComponentFixTransitionY");
            textInputState.clientStateTextHeight = (Integer)map.get("clientStateTextHeight");
            textInputState.clientStateTextWidth = (Integer)map.get("clientStateTextWidth");
            textInputState.clientStateIsKeyboardVisible = (Boolean)map.get("clientStateIsKeyboardVisible");
            textInputState.setDisplayPlacementTextFlag((Boolean)map.get("displayPlacementTextFlagClientState"));
            textInputState.setAllTextSelectedFlag((Boolean)map.get("allTextSelectedFlagClientState"));
            textInputState.setEditableText((String)map.get("editableTextClientState"));
            textInputState.setInputBoxPrefillKey((Integer)map.get("inputBoxPrefillKeyClientState"));
            textInputState.providedPrefillSubmitValueClientState = (String)map.get("providedPrefillSubmitValueClientState");
            textInputState.oneTimeDeleteFlag = (Boolean)map.get("oneTimeDeleteFlag");
            textInputState.oneTimeAppendFlag = (String)map.get("oneTimeAppendFlag");
          } 
          if (paramViewNode instanceof AnimationStateProvider) {
            AnimationStateProvider animationStateProvider = (AnimationStateProvider)paramViewNode;
            // Stored ViewNode references are put back directly, so they point at the objects that
            // were saved; no node is looked up in the current tree.
            animationStateProvider.setPrimaryFocusChild((ViewNode)map.get("primaryFocusChild"));
            animationStateProvider.setClientReorderedComponents(map.get("clientReorderedComponents"));
            animationStateProvider.setInitiallyVisibleComponent((ViewNode)map.get("initiallyVisibleComponent"));
          } 
          if (paramViewNode instanceof DateState) {
            DateState dateState = (DateState)paramViewNode;
            // Year, month and day likewise come back as null when the serializer skipped them.
            dateState.setYear((Short)map.get("yearClientState"));
            dateState.setMonth((Short)map.get("monthClientState"));
            dateState.setDay((Short)map.get("dayClientState"));
          } 
          // paramViewNode is declared as ViewNode, so this test holds for every non-null node and
          // setFocusable runs on every restored node.
          if (paramViewNode instanceof ViewNode)
            paramViewNode.setFocusable((Boolean)map.get("clientStateImageLoaded")); 
          if (paramViewNode instanceof RequestContext2) {
            RequestContext2 requestContext2 = (RequestContext2)paramViewNode;
            // Query cache, request manager, pending deletions and access order are restored as
            // whole objects from the map.
            requestContext2.queryCache = (TypeaheadQueryCache)map.get("mTypeaheadQueryCache");
            requestContext2.requestManager = (TypeaheadRequestManager)map.get("mTypeaheadRequestManager");
            requestContext2.pendingCacheDeletions = (Set)map.get("mClientStatePendingComponentCacheDeletions");
            requestContext2.cacheAccessOrder = (LinkedHashMap)map.get("mClientStateCacheAccessOrder");
          } 
          if (paramViewNode instanceof TransactionComponentBase)
            ((TransactionComponentBase)paramViewNode).state = (TransactionState)map.get("currentState"); 
          if (paramViewNode instanceof ScreenPartTemplate) {
            ScreenPartTemplate screenPartTemplate = (ScreenPartTemplate)paramViewNode;
            screenPartTemplate.loadedTemplateVersion = (Integer)map.get("loadedTemplateVersion");
          } 
        } else {
          // Without a saved entry the node gets onDetach, and none of the restore groups run.
          paramViewNode.onDetach();
        } 
        // performClick runs after either branch, once for each nonzero id not yet in pending.
        paramViewNode.performClick();
      } 
    } 
    // Always returns null. An id of 0 or an id already in pending reaches here without touching
    // the node.
    return null;
  }
}
