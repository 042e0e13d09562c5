/*
 * Single-method source of an Object; LazyValueSupplier wraps one to cache its result.
 */
package app.core;

public interface ValueSupplier {

    Object get();
}
