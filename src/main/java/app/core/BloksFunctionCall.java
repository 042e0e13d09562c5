package app.core;

import java.util.List;

/**
 * A call of a builtin or an action by name, with its argument expressions.
 */
public final class BloksFunctionCall implements BloksExpression {
    public final String name;
    public final List args;

    public BloksFunctionCall(String name, List args) {
        this.name = name;
        this.args = args;
    }
}
