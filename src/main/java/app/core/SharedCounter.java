/*
 * An enum singleton that holds one process-wide AtomicInteger starting at zero.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public enum SharedCounter {
	INSTANCE;
	public AtomicInteger counter = new AtomicInteger(0);
}
