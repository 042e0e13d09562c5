package app.core;

/** The background location collector the location module provides. */
public interface BackgroundCollector {
}
