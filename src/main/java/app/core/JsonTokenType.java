package app.core;

/**
 * The kinds of JSON token that the readers switch on (JsonTokenSwitchMap).
 */
public enum JsonTokenType {
    FIELD_NAME,
    VALUE_STRING,
    VALUE_NUMBER_INT,
    VALUE_NUMBER_FLOAT,
    VALUE_TRUE,
    VALUE_FALSE
}
