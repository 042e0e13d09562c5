/*
 * Mutable pair: an attempted flag that starts false, and a start type that is null until set.
 */
package app.core;

public final class StickyState {

    public boolean attempted = false;
    public SessionStartType startType;
}
