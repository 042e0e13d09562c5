/*
 * Holds a lazily computed value from a HolderValueSupplier bound to this holder.
 */
package app.core;

public final class LazyHolder {

    public final LazyValueSupplier lazyValue =
            new LazyValueSupplier(new HolderValueSupplier(this));
}
