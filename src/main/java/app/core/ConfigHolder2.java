/*
 * Holds an AppConfig2 reference, fixed at construction.
 */
package app.core;

public final class ConfigHolder2 {

    public final AppConfig2 config;

    public ConfigHolder2(AppConfig2 config) {
        this.config = config;
    }

}
