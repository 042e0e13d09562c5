/*
 * Creates the ImageSink to use for a given ResponseType.
 */
package app.core;

public interface SessionFactory {
    ImageSink create(ResponseType responseType);
}
