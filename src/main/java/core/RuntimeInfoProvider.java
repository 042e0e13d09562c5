package core;

/** The runtime-info provider published through Analytics. */
public final class RuntimeInfoProvider {
}
