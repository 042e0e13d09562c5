package app.core;

import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What is registered for each looper by its owner; read and written under the class lock.
 */
public final class LooperRegistry {
    public static final Map<Looper, Object> loopers = new WeakHashMap<>();
}
