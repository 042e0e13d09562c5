/*
 * Base for a chain of throwable processors, each with a volatile link to the next.
 */
package app.core;

import java.util.Map;

public abstract class ThrowableProcessor {
    public volatile ThrowableProcessor nextProcessor;

    public abstract Throwable processThrowable(Throwable thrown, Map map);
}
