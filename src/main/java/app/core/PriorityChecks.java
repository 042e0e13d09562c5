/*
 * True when the given priority matches either the default or the background priority constant.
 */
package app.core;

public final class PriorityChecks {

    public static final boolean isDefaultPriority(Integer priority) {
        return priority == Constants.DEFAULT_PRIORITY || priority == Constants.BACKGROUND_PRIORITY;
    }
}
