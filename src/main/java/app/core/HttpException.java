package app.core;

/**
 * A request of HttpExecutor answered with a status other than 200.
 */
public final class HttpException extends Exception {
    /** Whether the upload may go on after it; HttpRequestTask passes false. */
    public final boolean recoverable;

    public HttpException(String message, boolean recoverable, Throwable cause) {
        super(message, cause);
        this.recoverable = recoverable;
    }
}
