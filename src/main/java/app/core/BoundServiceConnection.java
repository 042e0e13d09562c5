/*
 * A connection callback that stores a listener, a bound flag and a tag, all fixed at construction,
 * and does nothing when the service disconnects.
 */
package app.core;

import android.content.ComponentName;

public final class BoundServiceConnection extends TabsServiceConnection {

    public final ServiceHandle listener;
    public final boolean bound;
    public final String tag;

    public BoundServiceConnection(ServiceHandle listener, boolean bound, String tag) {
        super();

        this.listener = listener;
        this.bound = bound;
        this.tag = tag;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
