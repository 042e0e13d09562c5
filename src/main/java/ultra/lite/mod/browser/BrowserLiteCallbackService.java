/*
 * Bound service whose each onBind call returns a new callback binder tied to this service.
 */
package ultra.lite.mod.browser;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BrowserLiteCallbackService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return new BrowserLiteCallbackService$BrowserLiteCallbackImpl(this);
    }

}
