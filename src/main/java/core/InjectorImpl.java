package core;

/** The injector this client installs. */
public final class InjectorImpl extends Injector {
}
