/*
 * Holds a HandlerFactory reference, fixed at construction.
 */
package app.core;

public final class SourceHolder {

    public final HandlerFactory source;

    public SourceHolder(HandlerFactory source) {
        this.source = source;
    }

}
