/*
 * Abstract Collectable base that holds two lists, both set once at construction.
 */
package app.core;

import java.util.List;

public abstract class AbstractPair implements Collectable {
    public final List first;
    public final List second;
    public AbstractPair(List a, List b) {
        this.first = a;
        this.second = b;
    }
}
