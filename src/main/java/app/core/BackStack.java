/*
 * Sends a back press to the first enabled callback found from the tail of entries, or to an
 * optional handler when none is enabled.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class BackStack {

  public final ArrayDeque entries = new ArrayDeque();
  private final Runnable emptyHandler;

  public BackStack() {
    this(null);
  }

  public BackStack(final Runnable emptyHandler) {
    this.emptyHandler = emptyHandler;
  }

  public final void goBack() {
    // The descending iterator starts at the tail, so only the enabled entry nearest the tail
    // handles the press and disabled entries are skipped.
    for (Iterator backEntry = entries.descendingIterator(); backEntry.hasNext();) {
      final BackCallback entry = (BackCallback) backEntry.next();
      if (entry.enabled) {
        entry.handleBack();
        return;
      }
    }
    // A null handler, as set by the no-argument constructor, makes an unhandled press a no-op.
    if (emptyHandler != null) {
      emptyHandler.run();
    }
  }
}
