package app.core;

/**
 * An upload client: the file it sends, its settings, the clock it times the upload by and the
 * executor its HTTP requests run on.
 */
public abstract class ClientBase {
    public final FileRange fileRange;
    public final Settings settings;
    public final Clock clock;
    public final HttpExecutor httpExecutor;

    public ClientBase(FileRange fileRange, Settings settings, Clock clock, HttpExecutor httpExecutor) {
        this.fileRange = fileRange;
        this.settings = settings;
        this.clock = clock;
        this.httpExecutor = httpExecutor;
    }
}
