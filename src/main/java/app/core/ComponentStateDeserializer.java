/*
 * Restores saved per-component values onto a tree of ViewNode objects, as the visitor counterpart
 * of ComponentStateSerializer. Both share a ComponentStateStore: the serializer fills its
 * stateMap, keyed by each node's span id, and this class reads the entries back by the same string
 * keys. The store's pending set makes each id restore at most once, so a later node with an id
 * already seen is skipped entirely. A saved entry must have exactly the node's class or restoring
 * throws. A node with no entry gets onDetach instead, and performClick follows unless the type
 * check threw.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ComponentStateDeserializer extends ComponentVisitor {
  /**
   * Shared with the serializer; pending, stateMap and owner are all used here, so the same store
   * must serve both directions.
   */
  public final ComponentStateStore schema;
  
  public ComponentStateDeserializer(ComponentStateStore store) {
    this.schema = store;
  }
  
  @Override
  public final Object visit(ViewNode node, Object arg) {
    // The span value serves as the component id and as the stateMap key.
    int nodeId = node.getSpan();
    // Id 0 means the node has no identity; such nodes are neither recorded in pending nor
    // restored.
    if (nodeId != 0) {
      // each component id is restored at most once
      if (!this.schema.pending.contains(Integer.valueOf(nodeId))) {
        // The id is recorded before any restore step, so it counts as handled even when no saved
        // state exists or the type check below throws.
        this.schema.pending.add(Integer.valueOf(nodeId));
        SavedComponentState savedState = (SavedComponentState)this.schema.stateMap.get(nodeId);
        if (savedState != null) {
          Class savedType = savedState.type;
          Class nodeType = node.getClass();
          // Compares class identity, not instanceof: a saved entry of a superclass or subclass
          // also fails, and the exception carries the owner and the id.
          if (savedType != nodeType)
            throw new ComponentTypeMismatchException(nodeType, savedType, this.schema.owner, nodeId); 
          Map map = savedState.values;
          // The type checks below are independent ifs, so a node of several of these types
          // receives every matching block in this order. Each cast assumes the value type the
          // serializer stored under that key; any other type raises ClassCastException.
          if (node instanceof FrameAnimationView) {
            FrameAnimationView frameAnimationView = (FrameAnimationView)node;
            frameAnimationView.step = (Integer)map.get("direction");
            frameAnimationView.index = (Integer)map.get("clientStateOffset");
            frameAnimationView.value = (Short)map.get("clientStateBg");
          } 
          if (node instanceof SizeHolder) {
            SizeHolder sizeHolder = (SizeHolder)node;
            // FrameAnimationView and SizeHolder share the clientStateOffset key; for a node of
            // both kinds the serializer's later SizeHolder put wins, so both index and flags are
            // set from that one value.
            sizeHolder.flags = (Integer)map.get("clientStateOffset");
            sizeHolder.width = (Integer)map.get("clientStateBackgroundColor");
            sizeHolder.height = (Integer)map.get("clientStateGradientBottomColor");
          } 
          if (node instanceof ClientComponentsHolder)
            ((ClientComponentsHolder)node).components = (ArrayList)map.get("clientComponents"); 
          if (node instanceof ProgressAnimationState) {
            ProgressAnimationState progressAnimationState = (ProgressAnimationState)node;
            progressAnimationState.progress = (Float)map.get("progress");
            progressAnimationState.setAutoPlayEnabled((Boolean)map.get("autoPlayEnabled"));
            progressAnimationState.animationRunning = (Boolean)map.get("animationRunning");
            progressAnimationState.currentAnimationEndValue = (Float)map.get("currentAnimationEndValue");
            progressAnimationState.currentAnimationDuration = (Long)map.get("currentAnimationDuration");
          } 
          if (node instanceof DirectionalAnimationState) {
            DirectionalAnimationState directionalAnimationState = (DirectionalAnimationState)node;
            directionalAnimationState.directionXFix = (Integer)map.get("directionXFix");
            directionalAnimationState.directionYFix = (Integer)map.get("directionYFix");
            // May be null: the serializer stores null here unless savedValues held key 400 when
            // the state was captured.
            directionalAnimationState.setActiveViewId((Short)map.get("activeViewIdClientState"));
          } 
          if (node instanceof SortedComponent) {
            // These setters are ViewNode methods called without a cast. Each receives whatever the
            // serializer stored under the same key, and the serializer's getter for a key may
            // carry a different name from the setter used here.
            node.setAnimating((Boolean)map.get("clientManaged"));
            node.setFillValue((Byte)map.get("opacityClientState"));
            node.setFocused((Boolean)map.get("roundImageOnClientClientState"));
            node.setDirty((Boolean)map.get("keyframesPlayed"));
            node.setRequired((Boolean)map.get("hiddenClientState"));
            node.setPinned((Boolean)map.get("draggableClientState"));
            node.setOpacityValue((Float)map.get("scaleLimitMaxClientState"));
            node.setAngleValue((Float)map.get("scaleLimitMinClientState"));
            node.setIndex((Integer)map.get("draggedX"));
            node.setCount((Integer)map.get("draggedY"));
            node.setPayload(map.get("dragAndDropViewTag"));
            node.setScaleValue((Double)map.get("rotationClientState"));
            node.setRatio((Double)map.get("scale"));
            node.setExpanded((Boolean)map.get("focused"));
            node.setClipped((Boolean)map.get("preloadImages"));
            node.setQuotaValue((Integer)map.get("keyframesRepetitionCountClientState"));
            node.setStamp((Long)map.get("imageIdClientState"));
            node.setSlot((Integer)map.get("heightClientState"));
            node.setCodeValue((Short)map.get("widthClientState"));
            node.setOffset((Integer)map.get("yClientState"));
            node.setRetryValue((Integer)map.get("xClientState"));
          } 
          if (node instanceof TransactionComponent)
            ((TransactionComponent)node).listeners = (Map)map.get("mInflightTransactions"); 
          if (node instanceof TextSettings) {
            TextSettings textSettings = (TextSettings)node;
            textSettings.setHtmlText((String)map.get("htmlTextClientState"));
            textSettings.setFirstDisplayActionPerformed((Boolean)map.get("firstDisplayActionPerformed"));
            textSettings.setMarkupText((String)map.get("markupTextClientState"));
            textSettings.setTextColor((Short)map.get("textColorClientState"));
          } 
          if (node instanceof BloksLocalStateNode)
            ((BloksLocalStateNode)node).state = (ArrayList)map.get("state"); 
          if (node instanceof TypeaheadComponent) {
            TypeaheadComponent typeaheadComponent = (TypeaheadComponent)node;
            typeaheadComponent.clientStateKeypressed = (Boolean)map.get("clientStateKeypressed");
            typeaheadComponent.clientStateInputText = (String)map.get("clientStateInputText");
          } 
          if (node instanceof DismissibleComponent) {
            DismissibleComponent dismissibleComponent = (DismissibleComponent)node;
            dismissibleComponent.open = (Boolean)map.get("open");
            dismissibleComponent.dismissed = (Boolean)map.get("dismissed");
          } 
          if (node instanceof TextInputState) {
            TextInputState textInputState = (TextInputState)node;
            // Like several values in this block, this is null unless its numeric key was in
            // savedValues at capture time; the same holds for the password, checked, placement,
            // all-selected, editable text and prefill entries.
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
          if (node instanceof AnimationStateProvider) {
            AnimationStateProvider animationStateProvider = (AnimationStateProvider)node;
            // The focus child and the initially visible component come back as the ViewNode
            // objects held in the saved map.
            animationStateProvider.setPrimaryFocusChild((ViewNode)map.get("primaryFocusChild"));
            animationStateProvider.setClientReorderedComponents(map.get("clientReorderedComponents"));
            animationStateProvider.setInitiallyVisibleComponent((ViewNode)map.get("initiallyVisibleComponent"));
          } 
          if (node instanceof DateState) {
            DateState dateState = (DateState)node;
            // Each date part is null unless the serializer found its key, 319, 318 or 317, in
            // savedValues.
            dateState.setYear((Short)map.get("yearClientState"));
            dateState.setMonth((Short)map.get("monthClientState"));
            dateState.setDay((Short)map.get("dayClientState"));
          } 
          // node is typed ViewNode and was already dereferenced by getSpan, so this runs for every
          // restored node.
          if (node instanceof ViewNode)
            node.setFocusable((Boolean)map.get("clientStateImageLoaded")); 
          if (node instanceof RequestContext2) {
            RequestContext2 requestContext2 = (RequestContext2)node;
            requestContext2.queryCache = (TypeaheadQueryCache)map.get("mTypeaheadQueryCache");
            requestContext2.requestManager = (TypeaheadRequestManager)map.get("mTypeaheadRequestManager");
            // Cache structures are assigned by reference from the map, so the restored node shares
            // them with the saved entry.
            requestContext2.pendingCacheDeletions = (Set)map.get("mClientStatePendingComponentCacheDeletions");
            requestContext2.cacheAccessOrder = (LinkedHashMap)map.get("mClientStateCacheAccessOrder");
          } 
          if (node instanceof TransactionComponentBase)
            ((TransactionComponentBase)node).state = (TransactionState)map.get("currentState"); 
          if (node instanceof ScreenPartTemplate) {
            ScreenPartTemplate screenPartTemplate = (ScreenPartTemplate)node;
            screenPartTemplate.loadedTemplateVersion = (Integer)map.get("loadedTemplateVersion");
          } 
        } else {
          // Reached only for a first-seen id with no saved entry.
          node.onDetach();
        } 
        // Runs once per first-seen nonzero id, after either the restore or onDetach, but not when
        // the type check threw.
        node.performClick();
      } 
    } 
    // The visitor result is always null, and arg is not read.
    return null;
  }
}
