/*
 * Concrete ClientBase that passes its file range, settings, clock and HTTP executor straight to
 * the base constructor.
 */
package app.core;

public final class ClientSubscriber extends ClientBase {
    public ClientSubscriber(FileRange fileRange, Settings settings, Clock clock, HttpExecutor httpExecutor) {
        super(fileRange, settings, clock, httpExecutor);
    }
}
