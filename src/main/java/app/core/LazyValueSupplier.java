/*
 * Caches the delegate's first non-null result. The volatile read skips locking once the value is
 * set, and the recheck under the lock stops racing first calls from computing twice.
 */
package app.core;

public final class LazyValueSupplier implements ValueSupplier {

    private volatile Object value;
    private final ValueSupplier delegate;

    public LazyValueSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                if (value == null) {
                    value = delegate.get();
                }
                result = value;
            }
        }
        return result;
    }
}
