/*
 * ConditionVariable created open, so block() returns at once until close().
 */
package app.core;

import android.os.ConditionVariable;

public final class StartupGate2 {
    public static final ConditionVariable gate = new ConditionVariable(true);
}
