package app.core;

/** The cached contexts the login message base resolves modules with. */
public final class ContextCache {
    private static final ContextCache INSTANCE = new ContextCache();

    public static ContextCache getInstance() {
        return INSTANCE;
    }
}
