package app.core;

/**
 * The style of a text section, such as the list style of an AlignmentConfig.
 */
public class TextStyle {
}
