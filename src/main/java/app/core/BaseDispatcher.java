package app.core;

/** Dispatches requests through a stack, with a logger, a clock and a config registry. */
public abstract class BaseDispatcher {
    public final Logger4 logger;
    public final Stack2 stack;
    public final Clock4 clock;
    public final ConfigRegistry registry;

    public BaseDispatcher(Logger4 logger, Stack2 stack, Clock4 clock, ConfigRegistry registry) {
        this.logger = logger;
        this.stack = stack;
        this.clock = clock;
        this.registry = registry;
    }
}
