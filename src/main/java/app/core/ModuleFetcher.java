package app.core;

/** Fetches a module that is not installed yet. */
public interface ModuleFetcher {
}
