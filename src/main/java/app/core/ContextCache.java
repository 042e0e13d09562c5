package app.core;

/** The cached contexts the login message base resolves modules with. */
public final class ContextCache {
    private static final ContextCache INSTANCE = new ContextCache();

    public static ContextCache getInstance() {
        return INSTANCE;
    }

    /**
     * The process's cache; one serves every context.
     */
    public static ContextCache get(android.content.Context context) {
        return INSTANCE;
    }
}
