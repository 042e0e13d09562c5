/*
 * Stores the scrolling, focus, quick-return, pull-to-refresh, keyboard, navigation-bar and
 * horizontal-snap settings of a scrollable component, and lets them be read and written by string
 * name. getProperty and setProperty each turn a key into a small index by matching its hash and
 * then its exact text. They then read or write the matching field, or call the matching getter or
 * setter, and pass any key they don't know to the superclass. scrollSteps and scrollSize are
 * stored with an offset, so their raw fields differ from the values these methods return and
 * accept. hScrollInitialId can also be overridden for a while: setHScrollInitialId saves the
 * current value in the inherited savedValues map under key 105, and clearHScrollInitialIdEntry
 * puts it back.
 */
package app.core;

public abstract class ScrollableComponentState
extends ComponentNode
implements AnimationStateProvider {
   private ViewNode primaryFocusChild = null;
   /**
    * Most flags and numbers below are public and have no setter, so code outside the class may
    * change them directly as well as through setProperty.
    */
   public boolean forceRecyclerView = false;
   private ImageComponent imageArea = null;
   public IntKeyedMap prefetchedImages = null;
   public BloksComponentType flexboxParentParams = null;
   public boolean spatialCluster = false;
   /**
    * Starts at -1 rather than 0. getProperty returns it boxed as an Integer.
    */
   public int targetId = -1;
   /**
    * Typed as Object, so setProperty stores whatever value it is given for
    * "clientReorderedComponents" without a cast.
    */
   private Object clientReorderedComponents = null;
   public int keyboardHeightAdjustment = 0;
   /**
    * The scroll range and position fields are plain ints. No code in this class clamps scrollX or
    * scrollY to the min and max fields, and setProperty stores any Integer it receives.
    */
   public int minScrollX = 0;
   public int maxScrollY = 0;
   public int maxScrollX = 0;
   public int scrollY = 0;
   public int scrollX = 0;
   /**
    * Public, so getCurrentFocusedComponent is not the only path to it. firstFocusableComponent and
    * lastFocusableComponent have no getters here, and getProperty reads those two fields directly.
    */
   public ViewNode currentFocusedComponent = null;
   public ViewNode firstFocusableComponent = null;
   public ViewNode lastFocusableComponent = null;
   /**
    * Private and written only through setInitiallyVisibleComponent, which setProperty calls for
    * "initiallyVisibleComponent".
    */
   private ViewNode initiallyVisibleComponent = null;
   public boolean quickReturnSection = false;
   public boolean quickReturn = false;
   public boolean disallowPropagateHscrollTouch = false;
   public boolean enableDefaultAnimations = false;
   public boolean flingSpeedAdjusted = false;
   public boolean shiftOnSoftKeyboardShown = false;
   public boolean extraScrollAllowed = false;
   public boolean alwaysFocusFirst = false;
   public boolean pullToRefreshAllowed = false;
   public boolean horizontallyScrollable = false;
   public boolean adjustOnNavigationBarToggle = false;
   public boolean adjustOnSoftKeyboardShown = false;
   public boolean splitContainer = false;
   /**
    * The short and byte fields below need exactly a Short or a Byte in setProperty. Any other
    * boxed type, such as an Integer, fails the cast with ClassCastException.
    */
   public short attributionId = 0;
   public short quickReturnBottomVisibleHeight = 0;
   public short quickReturnTopVisibleHeight = 0;
   public byte quickReturnSectionType = 0;
   public byte navigationBarToggleAction = 0;
   public short hScrollInitialId = 0;
   public short hScrollSnapOffset = 0;
   /**
    * Unlike the other byte settings, it starts at 1 rather than 0.
    */
   public byte hscrollSnapType = 1;
   public short pullToRefreshAction = 0;
   public int pullToRefreshSize = 0;
   /**
    * Stored with an offset of -128. getProperty reports scrollSteps + 128 and setProperty stores
    * value - 128, so this default of -127 is seen by callers as 1.
    */
   public byte scrollSteps = -127;
   /**
    * Stored with an offset of -32768. getProperty reports scrollSize + 32768 as an Integer, so
    * this default of -32767 is seen by callers as 1.
    */
   public short scrollSize = -32767;
   public short softKeyboardShownActiondId = 0;
   public short softKeyboardHideActiondId = 0;
   public boolean shiftOnCollapsibleTopShown = false;

   /**
    * Sets no geometry. Every field keeps the default declared above.
    */
   public ScrollableComponentState() {
   }

   /**
    * Passes the four geometry values to the superclass unchanged. The fields of this class still
    * start at their declared defaults.
    */
   public ScrollableComponentState(int left, int top, int width, int height) {
      super(left, top, width, height);
   }

   // Restores the hScrollInitialId value saved under key 105, if any.
   public final void clearHScrollInitialIdEntry() {
      // With no savedValues map, nothing was ever saved, so the current value stays as it is.
      if (this.savedValues != null) {
         // The key is boxed as an Integer so that it equals the key saveValue was given in
         // setHScrollInitialId. A Short or Long 105 would not match it.
         Integer key = Integer.valueOf(105);
         // If no override was saved, hScrollInitialId is left as it is, even when the map holds
         // entries for other keys.
         if(this.savedValues.containsKey(key)) {
            // remove both returns the saved value and drops it, so a second call finds nothing to
            // restore. The value must be a Short, which setHScrollInitialId ensures by saving
            // Short.valueOf.
            Object saved = this.savedValues.remove(key);
            this.hScrollInitialId = ((Short)saved).shortValue();
            // An empty map is set back to null, the same state the check at the top treats as
            // nothing saved.
            if(this.savedValues.isEmpty()) {
               this.savedValues = null;
            }
         }
      }

   }

   /**
    * Called by setProperty for the "imageArea" key. It stores the reference as given, including
    * null.
    */
   public void setImageArea(ImageComponent imageArea) {
      this.imageArea = imageArea;
   }

   // Saves the current value under key 105 before overriding it; null restores the saved one.
   public final void setHScrollInitialId(Short value) {
      // A null argument means the override should be undone. The current value is then restored
      // from key 105 rather than replaced.
      if(value == null) {
         this.clearHScrollInitialIdEntry();
         // The return is needed. The assignment below unboxes value and would throw
         // NullPointerException on null.
         return;
      }
      Integer key = Integer.valueOf(105);
      // The value is read before it is overwritten. Reversing the next two steps would save the
      // new value and lose the one to restore. Example: with hScrollInitialId 3, calling
      // setHScrollInitialId(7) saves 3 under key 105 and sets 7. Calling setHScrollInitialId(null)
      // then brings back 3.
      short previous = this.hScrollInitialId;
      this.saveValue(key, Short.valueOf(previous));
      this.hScrollInitialId = value;
   }

   /**
    * Maps a key to a boxed value in two steps: a hash switch that turns the key into an index from
    * 0 to 45, then an index switch that reads the value. A null key throws NullPointerException at
    * hashCode. Booleans come back as Boolean, ints as Integer and shorts as Short. Bytes come back
    * as Byte, except scrollSteps, which comes back as Short, and scrollSize, which comes back as
    * Integer because of their offsets. The key-to-index table must match the one in setProperty
    * exactly.
    */
   @Override
   public Object getProperty(String key) {
      // -1 means no key matched. Such a key reaches the default branch and is handed to the
      // superclass.
      byte index = -1;
      // Each case label has to equal the hashCode of the string it then compares. If a label is
      // wrong, that key silently falls through to the superclass.
      switch(key.hashCode()) {
      case -1794340059:
         // The equals check is needed because different strings can share a hash code. A key that
         // only collides leaves index at -1.
         if(key.equals("shiftOnCollapsibleTopShown")) {
            index = 45;
         }
         break;
      case -1488460286:
         if(key.equals("quickReturnSectionType")) {
            index = 34;
         }
         break;
      case -1444579846:
         if(key.equals("attributionId")) {
            index = 31;
         }
         break;
      case -1392010190:
         if(key.equals("hScrollSnapOffset")) {
            index = 37;
         }
         break;
      case -1370234666:
         if(key.equals("softKeyboardHideActiondId")) {
            index = 44;
         }
         break;
      case -1194341081:
         if(key.equals("maxScrollX")) {
            index = 11;
         }
         break;
      // maxScrollX and maxScrollY have hash codes one apart, as do scrollX and scrollY further
      // down. Each pair needs its own case.
      case -1194341080:
         if(key.equals("maxScrollY")) {
            index = 10;
         }
         break;
      case -1147430469:
         if(key.equals("firstFocusableComponent")) {
            index = 15;
         }
         break;
      case -878720888:
         if(key.equals("imageArea")) {
            index = 2;
         }
         break;
      case -731205854:
         if(key.equals("flexboxParentParams")) {
            index = 4;
         }
         break;
      case -670641508:
         if(key.equals("initiallyVisibleComponent")) {
            index = 17;
         }
         break;
      case -658401569:
         if(key.equals("currentFocusedComponent")) {
            index = 14;
         }
         break;
      case -607053800:
         if(key.equals("disallowPropagateHscrollTouch")) {
            index = 20;
         }
         break;
      case -588742183:
         if(key.equals("flingSpeedAdjusted")) {
            index = 22;
         }
         break;
      case -514369927:
         if(key.equals("hscrollSnapType")) {
            index = 38;
         }
         break;
      case -441951604:
         if(key.equals("targetId")) {
            index = 6;
         }
         break;
      case -427795635:
         if(key.equals("enableDefaultAnimations")) {
            index = 21;
         }
         break;
      case -381588447:
         if(key.equals("lastFocusableComponent")) {
            index = 16;
         }
         break;
      case -224654934:
         if(key.equals("hScrollInitialId")) {
            index = 36;
         }
         break;
      case -64675754:
         if(key.equals("spatialCluster")) {
            index = 5;
         }
         break;
      case 66260078:
         if(key.equals("scrollSize")) {
            index = 42;
         }
         break;
      case 144140669:
         if(key.equals("quickReturn")) {
            index = 19;
         }
         break;
      case 330827058:
         if(key.equals("adjustOnSoftKeyboardShown")) {
            index = 29;
         }
         break;
      case 330892593:
         if(key.equals("pullToRefreshAction")) {
            index = 39;
         }
         break;
      case 497468645:
         if(key.equals("adjustOnNavigationBarToggle")) {
            index = 28;
         }
         break;
      case 626926533:
         if(key.equals("clientReorderedComponents")) {
            index = 7;
         }
         break;
      case 637527169:
         if(key.equals("quickReturnTopVisibleHeight")) {
            index = 33;
         }
         break;
      case 666486470:
         if(key.equals("primaryFocusChild")) {
            index = 0;
         }
         break;
      case 820915847:
         if(key.equals("splitContainer")) {
            index = 30;
         }
         break;
      case 900457198:
         if(key.equals("prefetchedImages")) {
            index = 3;
         }
         break;
      case 923132216:
         if(key.equals("horizontallyScrollable")) {
            index = 27;
         }
         break;
      case 991284575:
         if(key.equals("shiftOnSoftKeyboardShown")) {
            index = 23;
         }
         break;
      case 1037756860:
         if(key.equals("pullToRefreshSize")) {
            index = 40;
         }
         break;
      case 1084725227:
         if(key.equals("extraScrollAllowed")) {
            index = 24;
         }
         break;
      case 1148989737:
         if(key.equals("softKeyboardShownActiondId")) {
            index = 43;
         }
         break;
      case 1277658233:
         if(key.equals("minScrollX")) {
            index = 9;
         }
         break;
      case 1496278441:
         if(key.equals("navigationBarToggleAction")) {
            index = 35;
         }
         break;
      case 1509436943:
         if(key.equals("forceRecyclerView")) {
            index = 1;
         }
         break;
      case 1546514193:
         if(key.equals("quickReturnBottomVisibleHeight")) {
            index = 32;
         }
         break;
      case 1552643752:
         if(key.equals("quickReturnSection")) {
            index = 18;
         }
         break;
      case 1841586171:
         if(key.equals("keyboardHeightAdjustment")) {
            index = 8;
         }
         break;
      case 1918196237:
         if(key.equals("pullToRefreshAllowed")) {
            index = 26;
         }
         break;
      case 1926689579:
         if(key.equals("scrollX")) {
            index = 13;
         }
         break;
      case 1926689580:
         if(key.equals("scrollY")) {
            index = 12;
         }
         break;
      case 2054370394:
         if(key.equals("scrollSteps")) {
            index = 41;
         }
         break;
      // As the last case, it needs no break before the switch ends.
      case 2074033191:
         if(key.equals("alwaysFocusFirst")) {
            index = 25;
         }
      }

      Object result;
      // Some cases call a getter and others read the field directly. A subclass that overrides a
      // non-final getter such as getAttributionId changes what is returned here. A subclass cannot
      // change this for keys read from a field, such as hScrollInitialId or targetId.
      switch(index) {
      case 0:
         // A private field, so the final getter is used.
         result = this.getPrimaryFocusChild();
         break;
      case 1:
         boolean forceRecyclerViewValue = this.getForceRecyclerView();
         result = Boolean.valueOf(forceRecyclerViewValue);
         break;
      case 2:
         result = this.getImageArea();
         break;
      case 3:
         result = this.getPrefetchedImages();
         break;
      case 4:
         // The stored reference is returned as is, and may be null.
         result = this.flexboxParentParams;
         break;
      case 5:
         boolean spatialClusterValue = this.spatialCluster;
         result = Boolean.valueOf(spatialClusterValue);
         break;
      case 6:
         int targetIdValue = this.targetId;
         result = Integer.valueOf(targetIdValue);
         break;
      case 7:
         result = this.getClientReorderedComponents();
         break;
      case 8:
         int keyboardHeightAdjustmentValue = this.keyboardHeightAdjustment;
         result = Integer.valueOf(keyboardHeightAdjustmentValue);
         break;
      case 9:
         int minScrollXValue = this.minScrollX;
         result = Integer.valueOf(minScrollXValue);
         break;
      case 10:
         int maxScrollYValue = this.maxScrollY;
         result = Integer.valueOf(maxScrollYValue);
         break;
      case 11:
         int maxScrollXValue = this.maxScrollX;
         result = Integer.valueOf(maxScrollXValue);
         break;
      case 12:
         int scrollYValue = this.scrollY;
         result = Integer.valueOf(scrollYValue);
         break;
      case 13:
         int scrollXValue = this.scrollX;
         result = Integer.valueOf(scrollXValue);
         break;
      case 14:
         result = this.getCurrentFocusedComponent();
         break;
      case 15:
         // These two focus fields have no getters in this class and are returned directly.
         result = this.firstFocusableComponent;
         break;
      case 16:
         result = this.lastFocusableComponent;
         break;
      case 17:
         result = this.getInitiallyVisibleComponent();
         break;
      case 18:
         boolean quickReturnSectionValue = this.quickReturnSection;
         result = Boolean.valueOf(quickReturnSectionValue);
         break;
      case 19:
         boolean quickReturnValue = this.getQuickReturn();
         result = Boolean.valueOf(quickReturnValue);
         break;
      case 20:
         boolean disallowPropagateHscrollTouchValue = this.getDisallowPropagateHscrollTouch();
         result = Boolean.valueOf(disallowPropagateHscrollTouchValue);
         break;
      case 21:
         boolean enableDefaultAnimationsValue = this.getEnableDefaultAnimations();
         result = Boolean.valueOf(enableDefaultAnimationsValue);
         break;
      case 22:
         boolean flingSpeedAdjustedValue = this.getFlingSpeedAdjusted();
         result = Boolean.valueOf(flingSpeedAdjustedValue);
         break;
      case 23:
         boolean shiftOnSoftKeyboardShownValue = this.shiftOnSoftKeyboardShown;
         result = Boolean.valueOf(shiftOnSoftKeyboardShownValue);
         break;
      case 24:
         boolean extraScrollAllowedValue = this.extraScrollAllowed;
         result = Boolean.valueOf(extraScrollAllowedValue);
         break;
      case 25:
         boolean alwaysFocusFirstValue = this.alwaysFocusFirst;
         result = Boolean.valueOf(alwaysFocusFirstValue);
         break;
      case 26:
         boolean pullToRefreshAllowedValue = this.getPullToRefreshAllowed();
         result = Boolean.valueOf(pullToRefreshAllowedValue);
         break;
      case 27:
         boolean horizontallyScrollableValue = this.getHorizontallyScrollable();
         result = Boolean.valueOf(horizontallyScrollableValue);
         break;
      case 28:
         boolean adjustOnNavigationBarToggleValue = this.adjustOnNavigationBarToggle;
         result = Boolean.valueOf(adjustOnNavigationBarToggleValue);
         break;
      case 29:
         boolean adjustOnSoftKeyboardShownValue = this.adjustOnSoftKeyboardShown;
         result = Boolean.valueOf(adjustOnSoftKeyboardShownValue);
         break;
      case 30:
         boolean splitContainerValue = this.splitContainer;
         result = Boolean.valueOf(splitContainerValue);
         break;
      case 31:
         short attributionIdValue = this.getAttributionId();
         result = Short.valueOf(attributionIdValue);
         break;
      case 32:
         short quickReturnBottomVisibleHeightValue = this.quickReturnBottomVisibleHeight;
         result = Short.valueOf(quickReturnBottomVisibleHeightValue);
         break;
      case 33:
         short quickReturnTopVisibleHeightValue = this.quickReturnTopVisibleHeight;
         result = Short.valueOf(quickReturnTopVisibleHeightValue);
         break;
      case 34:
         byte quickReturnSectionTypeValue = this.getQuickReturnSectionType();
         result = Byte.valueOf(quickReturnSectionTypeValue);
         break;
      case 35:
         byte navigationBarToggleActionValue = this.getNavigationBarToggleAction();
         result = Byte.valueOf(navigationBarToggleActionValue);
         break;
      case 36:
         short hScrollInitialIdValue = this.hScrollInitialId;
         result = Short.valueOf(hScrollInitialIdValue);
         break;
      case 37:
         short hScrollSnapOffsetValue = this.getHScrollSnapOffset();
         result = Short.valueOf(hScrollSnapOffsetValue);
         break;
      case 38:
         byte hscrollSnapTypeValue = this.getHscrollSnapType();
         result = Byte.valueOf(hscrollSnapTypeValue);
         break;
      case 39:
         short pullToRefreshActionValue = this.getPullToRefreshAction();
         result = Short.valueOf(pullToRefreshActionValue);
         break;
      case 40:
         int pullToRefreshSizeValue = this.pullToRefreshSize;
         result = Integer.valueOf(pullToRefreshSizeValue);
         break;
      case 41:
         // The byte is widened to int before 128 is added, so the stored range -128 to 127 maps to
         // 0 to 255 with no overflow. Example: the default -127 gives 1.
         short scrollStepsValue = (short)(this.scrollSteps + 128);
         result = Short.valueOf(scrollStepsValue);
         break;
      case 42:
         // Subtracting -32768 adds 32768 in int arithmetic, so -32768 to 32767 maps to 0 to 65535.
         // This needs an int, because 65535 does not fit in a short. Example: the default -32767
         // gives 1.
         int scrollSizeValue = this.scrollSize - -32768;
         result = Integer.valueOf(scrollSizeValue);
         break;
      case 43:
         short softKeyboardShownActiondIdValue = this.softKeyboardShownActiondId;
         result = Short.valueOf(softKeyboardShownActiondIdValue);
         break;
      case 44:
         short softKeyboardHideActiondIdValue = this.softKeyboardHideActiondId;
         result = Short.valueOf(softKeyboardHideActiondIdValue);
         break;
      case 45:
         boolean shiftOnCollapsibleTopShownValue = this.shiftOnCollapsibleTopShown;
         result = Boolean.valueOf(shiftOnCollapsibleTopShownValue);
         break;
      // Keys this class does not know, including ones that only collide on hash, are resolved by
      // the superclass.
      default:
         result = super.getProperty(key);
      }

      return result;
   }

   /**
    * Not final, so subclasses can report a different value. getProperty goes through this getter
    * for "attributionId".
    */
   @Override
   public short getAttributionId() {
      return this.attributionId;
   }

   /**
    * Final and returns the stored Object unchanged. getProperty uses it for
    * "clientReorderedComponents".
    */
   @Override
   public final Object getClientReorderedComponents() {
      return this.clientReorderedComponents;
   }

   @Override
   public ViewNode getCurrentFocusedComponent() {
      return this.currentFocusedComponent;
   }

   @Override
   public short getHScrollSnapOffset() {
      return this.hScrollSnapOffset;
   }

   @Override
   public byte getHscrollSnapType() {
      return this.hscrollSnapType;
   }

   /**
    * Final. Returns the reference last stored by setImageArea or setProperty, and null until one
    * is stored.
    */
   @Override
   public final ImageComponent getImageArea() {
      return this.imageArea;
   }

   @Override
   public final ViewNode getInitiallyVisibleComponent() {
      return this.initiallyVisibleComponent;
   }

   @Override
   public byte getNavigationBarToggleAction() {
      return this.navigationBarToggleAction;
   }

   /**
    * Returns the public field, so a direct assignment from outside is seen here as well.
    */
   @Override
   public final IntKeyedMap getPrefetchedImages() {
      return this.prefetchedImages;
   }

   @Override
   public final ViewNode getPrimaryFocusChild() {
      return this.primaryFocusChild;
   }

   @Override
   public short getPullToRefreshAction() {
      return this.pullToRefreshAction;
   }

   @Override
   public byte getQuickReturnSectionType() {
      return this.quickReturnSectionType;
   }

   /**
    * The boolean getters that are not final are used by getProperty. An override in a subclass
    * therefore also changes what getProperty returns for that key.
    */
   @Override
   public boolean getDisallowPropagateHscrollTouch() {
      return this.disallowPropagateHscrollTouch;
   }

   @Override
   public boolean getEnableDefaultAnimations() {
      return this.enableDefaultAnimations;
   }

   @Override
   public boolean getFlingSpeedAdjusted() {
      return this.flingSpeedAdjusted;
   }

   /**
    * Final, so getProperty's call through it always matches the field.
    */
   @Override
   public final boolean getForceRecyclerView() {
      return this.forceRecyclerView;
   }

   @Override
   public boolean getHorizontallyScrollable() {
      return this.horizontallyScrollable;
   }

   @Override
   public boolean getPullToRefreshAllowed() {
      return this.pullToRefreshAllowed;
   }

   @Override
   public boolean getQuickReturn() {
      return this.quickReturn;
   }

   /**
    * Shares its key-to-index table with getProperty, and both must stay in step when a property is
    * added. The value is cast to the type each field expects. A wrong boxed type throws
    * ClassCastException. A null for any primitive field throws NullPointerException on unboxing. A
    * null for a reference field such as primaryFocusChild is stored. Unknown keys go to the
    * superclass.
    */
   @Override
   public void setProperty(String key, Object value) {
      // The sentinel -1 sends unmatched keys to the default branch.
      byte index = -1;
      // The case labels and target indices repeat those in getProperty. Both places need to be
      // edited together.
      switch(key.hashCode()) {
      case -1794340059:
         if(key.equals("shiftOnCollapsibleTopShown")) {
            index = 45;
         }
         break;
      case -1488460286:
         if(key.equals("quickReturnSectionType")) {
            index = 34;
         }
         break;
      case -1444579846:
         if(key.equals("attributionId")) {
            index = 31;
         }
         break;
      case -1392010190:
         if(key.equals("hScrollSnapOffset")) {
            index = 37;
         }
         break;
      case -1370234666:
         if(key.equals("softKeyboardHideActiondId")) {
            index = 44;
         }
         break;
      case -1194341081:
         if(key.equals("maxScrollX")) {
            index = 11;
         }
         break;
      case -1194341080:
         if(key.equals("maxScrollY")) {
            index = 10;
         }
         break;
      case -1147430469:
         if(key.equals("firstFocusableComponent")) {
            index = 15;
         }
         break;
      case -878720888:
         if(key.equals("imageArea")) {
            index = 2;
         }
         break;
      case -731205854:
         if(key.equals("flexboxParentParams")) {
            index = 4;
         }
         break;
      case -670641508:
         if(key.equals("initiallyVisibleComponent")) {
            index = 17;
         }
         break;
      case -658401569:
         if(key.equals("currentFocusedComponent")) {
            index = 14;
         }
         break;
      case -607053800:
         if(key.equals("disallowPropagateHscrollTouch")) {
            index = 20;
         }
         break;
      case -588742183:
         if(key.equals("flingSpeedAdjusted")) {
            index = 22;
         }
         break;
      case -514369927:
         if(key.equals("hscrollSnapType")) {
            index = 38;
         }
         break;
      case -441951604:
         if(key.equals("targetId")) {
            index = 6;
         }
         break;
      case -427795635:
         if(key.equals("enableDefaultAnimations")) {
            index = 21;
         }
         break;
      case -381588447:
         if(key.equals("lastFocusableComponent")) {
            index = 16;
         }
         break;
      case -224654934:
         if(key.equals("hScrollInitialId")) {
            index = 36;
         }
         break;
      case -64675754:
         if(key.equals("spatialCluster")) {
            index = 5;
         }
         break;
      case 66260078:
         if(key.equals("scrollSize")) {
            index = 42;
         }
         break;
      case 144140669:
         if(key.equals("quickReturn")) {
            index = 19;
         }
         break;
      case 330827058:
         if(key.equals("adjustOnSoftKeyboardShown")) {
            index = 29;
         }
         break;
      case 330892593:
         if(key.equals("pullToRefreshAction")) {
            index = 39;
         }
         break;
      case 497468645:
         if(key.equals("adjustOnNavigationBarToggle")) {
            index = 28;
         }
         break;
      case 626926533:
         if(key.equals("clientReorderedComponents")) {
            index = 7;
         }
         break;
      case 637527169:
         if(key.equals("quickReturnTopVisibleHeight")) {
            index = 33;
         }
         break;
      case 666486470:
         if(key.equals("primaryFocusChild")) {
            index = 0;
         }
         break;
      case 820915847:
         if(key.equals("splitContainer")) {
            index = 30;
         }
         break;
      case 900457198:
         if(key.equals("prefetchedImages")) {
            index = 3;
         }
         break;
      case 923132216:
         if(key.equals("horizontallyScrollable")) {
            index = 27;
         }
         break;
      case 991284575:
         if(key.equals("shiftOnSoftKeyboardShown")) {
            index = 23;
         }
         break;
      case 1037756860:
         if(key.equals("pullToRefreshSize")) {
            index = 40;
         }
         break;
      case 1084725227:
         if(key.equals("extraScrollAllowed")) {
            index = 24;
         }
         break;
      case 1148989737:
         if(key.equals("softKeyboardShownActiondId")) {
            index = 43;
         }
         break;
      case 1277658233:
         if(key.equals("minScrollX")) {
            index = 9;
         }
         break;
      case 1496278441:
         if(key.equals("navigationBarToggleAction")) {
            index = 35;
         }
         break;
      case 1509436943:
         if(key.equals("forceRecyclerView")) {
            index = 1;
         }
         break;
      case 1546514193:
         if(key.equals("quickReturnBottomVisibleHeight")) {
            index = 32;
         }
         break;
      case 1552643752:
         if(key.equals("quickReturnSection")) {
            index = 18;
         }
         break;
      case 1841586171:
         if(key.equals("keyboardHeightAdjustment")) {
            index = 8;
         }
         break;
      case 1918196237:
         if(key.equals("pullToRefreshAllowed")) {
            index = 26;
         }
         break;
      case 1926689579:
         if(key.equals("scrollX")) {
            index = 13;
         }
         break;
      case 1926689580:
         if(key.equals("scrollY")) {
            index = 12;
         }
         break;
      case 2054370394:
         if(key.equals("scrollSteps")) {
            index = 41;
         }
         break;
      case 2074033191:
         if(key.equals("alwaysFocusFirst")) {
            index = 25;
         }
      }

      // Each branch writes exactly one field or calls exactly one setter. Neither this method nor
      // the values it stores affect the other settings.
      switch(index) {
      case 0:
         // The three private reference fields are written through their final setters. The public
         // ones are assigned directly.
         this.setPrimaryFocusChild((ViewNode)value);
         break;
      case 1:
         // booleanValue() unboxes the Boolean. A null value throws NullPointerException here,
         // before the field changes.
         boolean forceRecyclerViewValue = ((Boolean)value).booleanValue();
         this.forceRecyclerView = forceRecyclerViewValue;
         break;
      case 2:
         this.setImageArea((ImageComponent)value);
         break;
      case 3:
         IntKeyedMap prefetchedImagesValue = (IntKeyedMap)value;
         this.prefetchedImages = prefetchedImagesValue;
         break;
      case 4:
         BloksComponentType flexboxParentParamsValue = (BloksComponentType)value;
         this.flexboxParentParams = flexboxParentParamsValue;
         break;
      case 5:
         boolean spatialClusterValue = ((Boolean)value).booleanValue();
         this.spatialCluster = spatialClusterValue;
         break;
      case 6:
         int targetIdValue = ((Integer)value).intValue();
         this.targetId = targetIdValue;
         break;
      case 7:
         // Any Object is accepted, since the field is typed as Object.
         this.setClientReorderedComponents(value);
         break;
      case 8:
         int keyboardHeightAdjustmentValue = ((Integer)value).intValue();
         this.keyboardHeightAdjustment = keyboardHeightAdjustmentValue;
         break;
      case 9:
         int minScrollXValue = ((Integer)value).intValue();
         this.minScrollX = minScrollXValue;
         break;
      case 10:
         int maxScrollYValue = ((Integer)value).intValue();
         this.maxScrollY = maxScrollYValue;
         break;
      case 11:
         int maxScrollXValue = ((Integer)value).intValue();
         this.maxScrollX = maxScrollXValue;
         break;
      case 12:
         int scrollYValue = ((Integer)value).intValue();
         this.scrollY = scrollYValue;
         break;
      case 13:
         int scrollXValue = ((Integer)value).intValue();
         this.scrollX = scrollXValue;
         break;
      case 14:
         ViewNode currentFocusedComponentValue = (ViewNode)value;
         this.currentFocusedComponent = currentFocusedComponentValue;
         break;
      case 15:
         ViewNode firstFocusableComponentValue = (ViewNode)value;
         this.firstFocusableComponent = firstFocusableComponentValue;
         break;
      case 16:
         ViewNode lastFocusableComponentValue = (ViewNode)value;
         this.lastFocusableComponent = lastFocusableComponentValue;
         break;
      case 17:
         this.setInitiallyVisibleComponent((ViewNode)value);
         break;
      case 18:
         boolean quickReturnSectionValue = ((Boolean)value).booleanValue();
         this.quickReturnSection = quickReturnSectionValue;
         break;
      case 19:
         boolean quickReturnValue = ((Boolean)value).booleanValue();
         this.quickReturn = quickReturnValue;
         break;
      case 20:
         boolean disallowPropagateHscrollTouchValue = ((Boolean)value).booleanValue();
         this.disallowPropagateHscrollTouch = disallowPropagateHscrollTouchValue;
         break;
      case 21:
         boolean enableDefaultAnimationsValue = ((Boolean)value).booleanValue();
         this.enableDefaultAnimations = enableDefaultAnimationsValue;
         break;
      case 22:
         boolean flingSpeedAdjustedValue = ((Boolean)value).booleanValue();
         this.flingSpeedAdjusted = flingSpeedAdjustedValue;
         break;
      case 23:
         boolean shiftOnSoftKeyboardShownValue = ((Boolean)value).booleanValue();
         this.shiftOnSoftKeyboardShown = shiftOnSoftKeyboardShownValue;
         break;
      case 24:
         boolean extraScrollAllowedValue = ((Boolean)value).booleanValue();
         this.extraScrollAllowed = extraScrollAllowedValue;
         break;
      case 25:
         boolean alwaysFocusFirstValue = ((Boolean)value).booleanValue();
         this.alwaysFocusFirst = alwaysFocusFirstValue;
         break;
      case 26:
         boolean pullToRefreshAllowedValue = ((Boolean)value).booleanValue();
         this.pullToRefreshAllowed = pullToRefreshAllowedValue;
         break;
      case 27:
         boolean horizontallyScrollableValue = ((Boolean)value).booleanValue();
         this.horizontallyScrollable = horizontallyScrollableValue;
         break;
      case 28:
         boolean adjustOnNavigationBarToggleValue = ((Boolean)value).booleanValue();
         this.adjustOnNavigationBarToggle = adjustOnNavigationBarToggleValue;
         break;
      case 29:
         boolean adjustOnSoftKeyboardShownValue = ((Boolean)value).booleanValue();
         this.adjustOnSoftKeyboardShown = adjustOnSoftKeyboardShownValue;
         break;
      case 30:
         boolean splitContainerValue = ((Boolean)value).booleanValue();
         this.splitContainer = splitContainerValue;
         break;
      case 31:
         // The value must be a Short. An Integer such as one parsed from a number fails this cast.
         short attributionIdValue = ((Short)value).shortValue();
         this.attributionId = attributionIdValue;
         break;
      case 32:
         short quickReturnBottomVisibleHeightValue = ((Short)value).shortValue();
         this.quickReturnBottomVisibleHeight = quickReturnBottomVisibleHeightValue;
         break;
      case 33:
         short quickReturnTopVisibleHeightValue = ((Short)value).shortValue();
         this.quickReturnTopVisibleHeight = quickReturnTopVisibleHeightValue;
         break;
      case 34:
         byte quickReturnSectionTypeValue = ((Byte)value).byteValue();
         this.quickReturnSectionType = quickReturnSectionTypeValue;
         break;
      case 35:
         byte navigationBarToggleActionValue = ((Byte)value).byteValue();
         this.navigationBarToggleAction = navigationBarToggleActionValue;
         break;
      case 36:
         short hScrollInitialIdValue = ((Short)value).shortValue();
         // Any pending override is undone first: the saved value is restored, then overwritten at
         // once on the next line. Its entry under key 105 is gone after this. Example: with 3
         // saved by setHScrollInitialId(7), setting 9 here leaves 9. A later
         // setHScrollInitialId(null) finds nothing to restore and keeps 9.
         this.clearHScrollInitialIdEntry();
         this.hScrollInitialId = hScrollInitialIdValue;
         break;
      case 37:
         short hScrollSnapOffsetValue = ((Short)value).shortValue();
         this.hScrollSnapOffset = hScrollSnapOffsetValue;
         break;
      case 38:
         byte hscrollSnapTypeValue = ((Byte)value).byteValue();
         this.hscrollSnapType = hscrollSnapTypeValue;
         break;
      case 39:
         short pullToRefreshActionValue = ((Short)value).shortValue();
         this.pullToRefreshAction = pullToRefreshActionValue;
         break;
      case 40:
         int pullToRefreshSizeValue = ((Integer)value).intValue();
         this.pullToRefreshSize = pullToRefreshSizeValue;
         break;
      case 41:
         // Reverses the offset used by getProperty. The subtraction is done as an int, and the
         // byte cast keeps its low 8 bits, so only 0 to 255 round-trips. Example: 200 stores 72
         // and reads back 200. 300 stores -84 and reads back 44.
         byte scrollStepsValue = (byte)(((Short)value).shortValue() - 128);
         this.scrollSteps = scrollStepsValue;
         break;
      case 42:
         // Reverses the offset used by getProperty. The value must be an Integer, and only 0 to
         // 65535 round-trips. Example: 1 stores -32767, the default. 70000 stores -28304 and reads
         // back 4464, which is 70000 minus 65536.
         short scrollSizeValue = (short)(((Integer)value).intValue() - 32768);
         this.scrollSize = scrollSizeValue;
         break;
      case 43:
         short softKeyboardShownActiondIdValue = ((Short)value).shortValue();
         this.softKeyboardShownActiondId = softKeyboardShownActiondIdValue;
         break;
      case 44:
         short softKeyboardHideActiondIdValue = ((Short)value).shortValue();
         this.softKeyboardHideActiondId = softKeyboardHideActiondIdValue;
         break;
      case 45:
         boolean shiftOnCollapsibleTopShownValue = ((Boolean)value).booleanValue();
         this.shiftOnCollapsibleTopShown = shiftOnCollapsibleTopShownValue;
         break;
      default:
         // The superclass handles every key this switch does not claim.
         super.setProperty(key, value);
      }

   }

   /**
    * Handles only the "hScrollInitialId" key and sends every other key to the superclass. Unlike
    * setProperty, it goes through setHScrollInitialId, so the previous value is saved under key
    * 105 and can be restored later.
    */
   @Override
   public void setHScrollInitialIdProperty(String key, Object value) {
      byte index = -1;
      // The hash is compared first, so equals only runs for strings that share that hash code.
      if(key.hashCode() == -224654934 && key.equals("hScrollInitialId")) {
         index = 0;
      }

      // index is either -1 or 0, so 0 here means the key matched.
      if(index != 0) {
         super.setHScrollInitialIdProperty(key, value);
      } else {
         // The value must be a non-null Short. A null throws NullPointerException here, so the
         // restore branch of setHScrollInitialId cannot be reached through this method.
         short newId = ((Short)value).shortValue();
         // The short is boxed again to call setHScrollInitialId(Short), which saves the current
         // value before replacing it.
         this.setHScrollInitialId(newId);
      }

   }

   /**
    * Final. Called by setProperty for "clientReorderedComponents" and stores the Object as given.
    */
   @Override
   public final void setClientReorderedComponents(Object components) {
      this.clientReorderedComponents = components;
   }

   /**
    * Final. The only writer of the private initiallyVisibleComponent field in this class, and it
    * accepts null.
    */
   @Override
   public final void setInitiallyVisibleComponent(ViewNode component) {
      this.initiallyVisibleComponent = component;
   }

   /**
    * Final. The only writer of the private primaryFocusChild field in this class, and it accepts
    * null.
    */
   @Override
   public final void setPrimaryFocusChild(ViewNode child) {
      this.primaryFocusChild = child;
   }
}
