package app.core;

/**
 * The kinds of keys that a drawing state's hash table keeps; a key starts with its kind's code.
 */
public enum HashEvent {
    EVENT_HASH_COMPONENT_PARSE
}
