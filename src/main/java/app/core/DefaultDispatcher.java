/*
 * Dispatcher preset with a config registry built from the default keys and default values.
 */
package app.core;

public final class DefaultDispatcher extends BaseDispatcher {

    public DefaultDispatcher(Logger4 logger, Stack2 httpStack, Clock4 clock) {
        super(logger, httpStack, clock, new ConfigRegistry(ConfigFactory.create(ConfigKeys.DEFAULT_KEYS, Defaults2.defaults)));
    }
}
