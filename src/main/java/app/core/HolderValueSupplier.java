package app.core;

/** Supplies the holder the lazy value belongs to. */
public final class HolderValueSupplier implements ValueSupplier {
    public final LazyHolder holder;

    public HolderValueSupplier(LazyHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return holder;
    }
}
