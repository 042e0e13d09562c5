/*
 * Declares list and item callbacks plus accessors for the items and the raw object.
 */
package app.core;

import java.util.List;

public interface ListCallback {

    List getItems();

    Object getRaw();

    void onList(List l);

    void onItem(Object o);
}
