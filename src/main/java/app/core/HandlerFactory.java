/*
 * Creates LooperBinderHandle instances bound to the shared executor; it is also the concrete type
 * AppInitializer.initialize requires.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory extends AppInitializer {

    public static BinderHandle createHandler(String name, Looper looper, Handler.Callback callback) {
        return new LooperBinderHandle(
                name,
                AppInitializer.sharedExecutor,
                looper,
                callback);
    }
}
