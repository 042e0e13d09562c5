package app.core;

/**
 * How a text section is aligned: as the text's own default, or by the fallback.
 */
public enum Alignment {
    DEFAULT, FALLBACK
}
