package com.facebook.oxygen.preloads.sdk.firstparty.managedappcache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the maker's preload SDK job service (outside code that no registry serves). A01
 * tells that the service has stopped.
 */
public class IsManagedAppCacheJobService extends Service {
    public volatile boolean A01;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
