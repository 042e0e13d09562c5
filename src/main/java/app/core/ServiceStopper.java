/*
 * Runnable that stops AppInitService through the context it was given, so the stop can be posted
 * to run later rather than immediately.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import ultra.lite.mod.service.AppInitService;

public final class ServiceStopper implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.service.AppInitService$1";
    public final Context context;

    public ServiceStopper(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        this.context.stopService(new Intent(this.context, AppInitService.class));
    }
}
