package app.core;

/**
 * Where a contact suggestion controller sends its table requests: the screen code that makes the
 * controller hands in the sender that reaches its contact table.
 */
public interface EventDispatcher3 {
    void send(SuggestionRequest request);
}
