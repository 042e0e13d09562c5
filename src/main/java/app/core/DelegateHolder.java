/*
 * Immutable holder that carries one Delegate reference, set once at construction.
 */
package app.core;

public final class DelegateHolder {
    public final Delegate delegate;

    public DelegateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
