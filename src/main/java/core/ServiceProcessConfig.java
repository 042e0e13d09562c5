/*
 * Keeps one process-wide instance, made lazily on the first getInstance call; its two flags start
 * false and its service set starts empty until callers fill them.
 */
package core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Which services may run in their own processes.
 */
public final class ServiceProcessConfig {
    private static ServiceProcessConfig instance;
    public boolean allServicesEnabled;
    public boolean selectiveEnabled;
    public final Set<String> enabledServices = new HashSet<>();

    /**
     * The class lock makes concurrent first calls share one instance; the context argument is not
     * read.
     */
    public static synchronized ServiceProcessConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceProcessConfig();
        }
        return instance;
    }
}
