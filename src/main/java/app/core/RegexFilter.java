package app.core;

/**
 * Lets pattern lists be matched: PatternMatcher matches a non-empty list only when it is given one,
 * and a connection hands out its device's (Connection.getDevice).
 */
public final class RegexFilter {
}
