/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.core;

public class PipelineException extends RuntimeException {
    public PipelineException(String msg) {
        super(msg);
    }
}
