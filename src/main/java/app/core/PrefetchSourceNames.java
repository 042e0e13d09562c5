package app.core;

/** The name a prefetch source is logged under. */
public final class PrefetchSourceNames {
    public static String toName(Integer source) {
        return "prefetch_source_" + source;
    }
}
