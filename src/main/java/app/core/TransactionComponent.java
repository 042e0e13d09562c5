/*
 * Groups a standard child with optional per-state mode children kept in optionalModeMap, and
 * forwards gravity lookups and scroll-offset calls to them. getOptionalComponents builds the list
 * in a fixed order: the standard component first, then each stored mode entry for state values
 * from 1 up to the number of TransactionState values. Children set through setStandardComponent or
 * addOptionalComponent get this component as their parent. performClick adds this component to the
 * targets of every registered listener. onDetach resets the state to STANDARD and swaps in an
 * empty listener map.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TransactionComponent
    extends TransactionComponentBase
    implements Animatable2 {
  /**
   * One key is shared by every instance and returned by getCodec.
   */
  public static final ComponentKey DEFAULT_KEY =
      new ComponentKey(DefaultStates.DEFAULT);

  @Override
  public MessageCodec getCodec() {
    return DEFAULT_KEY;
  }

  /**
   * Each instance gets its own map, and onDetach replaces it.
   */
  public Map listeners;

  public TransactionComponent() {
    super();
    this.listeners = new HashMap();
    return;
  }

  @Override
  public final void paintChildren(
      final PaintCanvas canvas,
      final int x,
      final int y
  ) {
    // Painting children is not done here; each call reports error 79 with an
    // UnsupportedOperationException instead.
    getScreen().windowManager.errorReporter.reportError(
      (short) 79,
      null,
      new UnsupportedOperationException()
    );

    return;
  }

  @Override
  public final void setStandardComponent(final ViewNode view) {
    super.setStandardComponent(view);
    // A null view gets no parent link.
    if (view != null) {
      ((ComponentNode) view).parent = this;
    }
    return;
  }

  // the standard component first, then the optional mode components by state value
  public final ArrayList getOptionalComponents() {
    // Key 0 is never looked up; the standard component is added directly instead. With three
    // TransactionState values, only map keys 1 and 2 are read.
    int i = 1;

    int count = TransactionState.values().length;
    ArrayList components = new ArrayList(count);

    ComponentNode comp = (ComponentNode) super.standardComponent;
    // It is added even when null, so the list always has at least one element.
    components.add(comp);

    while (true) {
      int modeCount = TransactionState.values().length;
      if (i >= modeCount) {
        return components;
      }

      OptionalModeEntry entry =
          (OptionalModeEntry) optionalModeMap.get(i);
      // States with no entry are skipped, but an entry holding a null component still adds a null.
      if (entry != null) {
        ComponentNode stored = (ComponentNode) entry.component;
        components.add(stored);
      }
      i += 1;
    }
  }

  public final void addOptionalComponent(
      final int stateOrdinal,
      final boolean enabledFlag,
      final ComponentNode payload
  ) {
    int std = TransactionState.STANDARD.value;
    // STANDARD belongs to setStandardComponent. Other values are stored even when they fall
    // outside the range that getOptionalComponents scans.
    if (stateOrdinal == std) {
      throw new IllegalArgumentException(
        "Tried to add an optional mode component for STANDARD"
      );
    }

    optionalModeMap.put(stateOrdinal, new OptionalModeEntry(enabledFlag, payload));

    if (payload != null) {
      payload.parent = this;
    }

    return;
  }

  @Override
  public final ViewNode withGravity(final short id) {
    ViewNode node;
    // The component's own match is returned before any child is searched.
    if (super.withGravity(id) != null) {
      return super.withGravity(id);
    }

    ArrayList pending = getOptionalComponents();
    Iterator it = pending.iterator();
    boolean more = it.hasNext();

    // Children are searched in list order, so the standard component is tried before the mode
    // components.
    while (more) {
      ViewNode entry = (ViewNode) it.next();
      node = entry != null ? entry.withGravity(id) : null;

      if (node != null) {
        return node;
      }

      more = it.hasNext();
    }

    return null;
  }

  @Override
  public final void performClick() {
    Map listenerMap = this.listeners;
    Iterator iter = listenerMap.values().iterator();

    boolean more = iter.hasNext();

    while (more) {
      ListenerHolder2 listener = (ListenerHolder2) iter.next();
      // Every registered listener is told about this click by recording this component in its
      // targets.
      listener.targets.add(this);
      more = iter.hasNext();
    }

    return;
  }

  @Override
  public final void setHighlighted(boolean layoutActive, int transactionLoggingState) {
    return;
  }

  @Override
  public final void resetScrollOffset() {
    ArrayList components = getOptionalComponents();
    Iterator iter = components.iterator();
    boolean more = iter.hasNext();

    while (more) {
      Object target = iter.next();
      // Null entries and children that do not implement Animatable2 are skipped.
      if (target instanceof Animatable2) {
        ((Animatable2) target).resetScrollOffset();
      }
      more = iter.hasNext();
    }

    return;
  }

  @Override
  public final void setScrollOffset(int offset) {
    ArrayList components = getOptionalComponents();
    Iterator iter = components.iterator();

    boolean more = iter.hasNext();

    while (more) {
      Object target = iter.next();
      if (target instanceof Animatable2) {
        ((Animatable2) target).setScrollOffset(offset);
      }
      more = iter.hasNext();
    }

    return;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // A fresh map means listeners registered before detaching are not reached by later clicks.
    this.state = TransactionState.STANDARD;
    this.listeners = new HashMap();
    return;
  }
}
