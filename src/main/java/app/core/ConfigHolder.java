/*
 * Carries one ConfigSource, fixed at construction, for code that needs it.
 */
package app.core;

public final class ConfigHolder {

    public final ConfigSource config;

    public ConfigHolder(ConfigSource config) {
        this.config = config;
    }
}
