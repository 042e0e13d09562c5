package core;

import java.util.HashSet;
import java.util.Set;

/** Providers registered beyond the built-in ones. */
public final class ProviderRegistry {
    public static final ProviderRegistry INSTANCE = new ProviderRegistry();
    public final Set providers = new HashSet();
}
