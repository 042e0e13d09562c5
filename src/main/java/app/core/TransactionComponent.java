package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TransactionComponent
    extends TransactionComponentBase
    implements Animatable2 {
  public static final ComponentKey DEFAULT_KEY =
      new ComponentKey(DefaultStates.DEFAULT);

  /**
   * Each instance gets its own map, and reset replaces it.
   */
  public Map listeners;

  public TransactionComponent() {
    super();
    this.listeners = new HashMap();
    return;
  }

  @Override
  public final void onTypeahead(
      final PaintCanvas canvas,
      final int x,
      final int y
  ) {
    // Unlike the software typeahead component, this reports with a null message.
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
    if (view != null) {
      ((Record) view).parent = this;
    }
    return;
  }

  // the standard component first, then the optional mode components by state value
  public final ArrayList getOptionalComponents() {
    int i = 1;

    int count = TransactionState.values().length;
    ArrayList q = new ArrayList(count);

    // Added even when null.
    Record comp = (Record) super.standardComponent;
    q.add(comp);

    while (true) {
      int modeCount = TransactionState.values().length;
      if (i >= modeCount) {
        return q;
      }

      OptionalModeEntry entry =
          (OptionalModeEntry) optionalModeMap.get(i);
      if (entry != null) {
        Record stored = (Record) entry.payload;
        q.add(stored);
      }
      i += 1;
    }
  }

  /**
   * A second call for the same state replaces the earlier entry. The payload is linked back to
   * this component.
   */
  public final void addOptionalComponent(
      final int stateOrdinal,
      final boolean enabledFlag,
      final Record payload
  ) {
    int std = TransactionState.STANDARD.value;
    // STANDARD is kept in standardComponent, not in the optional map.
    if (stateOrdinal == std) {
      throw new IllegalArgumentException(
        "Tried to add an optional mode component for STANDARD"
      );
    }

    OptionalModeEntry changeList = new OptionalModeEntry(enabledFlag, payload);
    optionalModeMap.put(stateOrdinal, changeList);

    if (payload != null) {
      payload.parent = this;
    }

    return;
  }

  @Override
  public final ViewNode findComponent(final short id) {
    ViewNode node;
    if (super.findComponent(id) != null) {
      return super.findComponent(id);
    }

    ArrayList pending = getOptionalComponents();
    Iterator it = pending.iterator();
    boolean done = it.hasNext();

    while (done) {
      ViewNode entry = (ViewNode) it.next();
      node = entry.findComponent(id);

      if (node != null) {
        return node;
      }

      done = it.hasNext();
    }

    return null;
  }

  @Override
  public final void registerListeners() {
    Map listenerMap = this.listeners;
    Iterator registry = listenerMap.values().iterator();

    boolean done = registry.hasNext();

    while (done) {
      ListenerHolder2 listener = (ListenerHolder2) registry.next();
      listener.targets.add(this);
      done = registry.hasNext();
    }

    return;
  }

  @Override
  public final void onLayoutChanged(boolean layoutActive, int transactionLoggingState) {
    return;
  }

  @Override
  public final void dispatchStart() {
    ArrayList components = getOptionalComponents();
    Iterator iter = components.iterator();
    boolean more = iter.hasNext();

    while (more) {
      Object target = iter.next();
      if (target instanceof Animatable2) {
        ((Animatable2) target).dispatchStart();
      }
      more = iter.hasNext();
    }

    return;
  }

  @Override
  public final void dispatchProgress(int percent) {
    ArrayList components = getOptionalComponents();
    Iterator iter = components.iterator();

    boolean done = iter.hasNext();

    while (done) {
      Object target = iter.next();
      if (target instanceof Animatable2) {
        ((Animatable2) target).dispatchProgress(percent);
      }
      done = iter.hasNext();
    }

    return;
  }

  @Override
  public final void reset() {
    super.reset();
    this.state = TransactionState.STANDARD;
    // A new map replaces the old one, so anyone still holding the old map keeps its contents.
    this.listeners = new HashMap();
    return;
  }
}
