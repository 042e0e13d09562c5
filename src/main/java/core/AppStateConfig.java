package core;

/**
 * Settings of the app-state log: bit 1 turns it on.
 */
public final class AppStateConfig {
    public static final ConfigFlags settings = new ConfigFlags(1);
    public static AppStateCallback callback;
}
