package com.google.android.gms.internal;

import app.core.ListenerDispatcher;

/**
 * Stand-in for Google Play services' credentials service callbacks (outside code no registry
 * serves): the dispatcher a service reply is handed to.
 */
public final class zzask {
    public final ListenerDispatcher dispatcher;

    public zzask(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
