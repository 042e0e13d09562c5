/*
 * Lets a ConfigHolder act as a FlagProvider. isEnabled reads the flag from the holder's inner
 * config object each time it is called, so later changes to that object are seen.
 */
package app.core;

/**
 * FlagProvider 的具体实现
 */
public final class ConfigAdapter implements FlagProvider {
    public final ConfigHolder config;

    public ConfigAdapter(ConfigHolder config) {
        this.config = config;
    }

    @Override
    public final boolean isEnabled() {
        // No value is cached here: every call goes through config.config, which must be non-null
        // when isEnabled is called.
        return this.config.config.isEnabled();
    }
}
