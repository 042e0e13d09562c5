/*
 * Narrows Callable so call() returns a ComputedResult, sparing callers a cast.
 */
package app.core;

import java.util.concurrent.Callable;

public interface ResultCallable extends Callable {
    ComputedResult call();
}
