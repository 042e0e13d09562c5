package app.core;

/**
 * A reference to a value of the current scope, by its position.
 */
public final class BloksVariableRef implements BloksExpression {
    public final int index;

    public BloksVariableRef(int index) {
        this.index = index;
    }
}
