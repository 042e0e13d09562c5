/*
 * Holds one replaceable MediaSessionBase reference, set at construction.
 */
package app.core;

public final class SingleCallbackHolder {
    public MediaSessionBase callback;

    public SingleCallbackHolder(MediaSessionBase mediaSessionBase) {
        this.callback = mediaSessionBase;
    }
}
