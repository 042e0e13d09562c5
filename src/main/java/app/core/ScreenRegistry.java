package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The screens entered during interactions, by id (EventScope.register); an interaction drops the
 * one of its key when it ends.
 */
public final class ScreenRegistry {
    public static final ConcurrentHashMap<Integer, ScreenEntry> screens = new ConcurrentHashMap<>();
}
