package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Named node holding two lists, items and children, each created empty by the section itself; only
 * the name comes from outside.
 */
public final class Section {
    public final List items = new ArrayList();
    public final List children = new ArrayList();
    public final String name;

    public Section(String name) {
        this.name = name;
    }
}
