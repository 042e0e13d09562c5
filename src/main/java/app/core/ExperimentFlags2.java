/*
 * A lazily built singleton that reads a fixed set of feature-flag values once, on the first
 * getInstance call, and exposes them as final fields. Values therefore do not change for the life
 * of the process, even if the flags change later. getInstance uses double-checked locking on LOCK,
 * and the volatile instance field makes a fully built object visible to other threads.
 */
package app.core;

import ultra.lite.mod.testing.TestRun;

public final class ExperimentFlags2
{
    private static final Object LOCK;
    private static volatile ExperimentFlags2 instance;
    public final String label;
    public final boolean logging;
    public final int maxRetries;
    public final boolean strict;
    public final boolean testRun;
    public final boolean verbose;
    
    static {
        LOCK = new Object();
    }
    
    private ExperimentFlags2() {
        boolean testRun = true;
        // testRun is true when flag 684 is enabled or when the run is an end-to-end or performance
        // test.
        if (!FeatureFlags.isEnabled(684) && !TestRun.isEndToEndOrPerfTest()) {
            testRun = false;
        }
        this.testRun = testRun;
        this.logging = FeatureFlags.getBoolean(685, true);
        this.verbose = FeatureFlags.isEnabled(1432);
        this.label = FeatureFlags.config.getString(1335);
        this.strict = FeatureFlags.isEnabled(1614);
        this.maxRetries = FeatureFlags.getInt(1616);
    }
    
    public static ExperimentFlags2 getInstance() {
        if (ExperimentFlags2.instance == null) {
            synchronized (ExperimentFlags2.LOCK) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one instance.
                if (ExperimentFlags2.instance == null) {
                    ExperimentFlags2.instance = new ExperimentFlags2();
                }
            }
        }
        return ExperimentFlags2.instance;
    }
}
