/*
 * A mutable holder pairing a list with a changed flag that starts false.
 */
package app.core;

import java.util.List;

public final class ListHolder {

    public boolean changed;

    public List items;

    public ListHolder() {
        changed = false;
    }

}
