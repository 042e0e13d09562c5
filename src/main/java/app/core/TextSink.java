/*
 * Callback that receives any number of text strings as varargs.
 */
package app.core;

public interface TextSink {
    void onText(String... text);
}
