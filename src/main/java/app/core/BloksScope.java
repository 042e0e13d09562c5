package app.core;

import java.util.List;

/**
 * The values that variable references of an expression read, by position.
 */
public final class BloksScope {
    public final List values;

    public BloksScope(List values) {
        this.values = values;
    }
}
