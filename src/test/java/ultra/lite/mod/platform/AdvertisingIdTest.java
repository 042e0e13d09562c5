package ultra.lite.mod.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import app.core.Analytics;
import app.core.Preferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import ultra.lite.mod.LeanClientApplication;

/**
 * The advertising id: the start's device info collection reads it once through the
 * refresher's task, which keeps it in the settings and logs ads_tracking_status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdvertisingIdTest.Start.class)
public class AdvertisingIdTest {
    /** The manifest's Application on a device whose Play services answer the advertising id. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                        @Override
                        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                            reply.writeNoException();
                            if (code == 1) {
                                reply.writeString("ad-id-1");
                            } else {
                                reply.writeInt(0);
                            }
                            return true;
                        }
                    });
            super.onCreate();
        }
    }

    @Test
    public void startReadsTheAdvertisingIdAndLogsItsStatus() throws Exception {
        String logs = "";
        for (int i = 0; i < 100 && !logs.contains("ads_tracking_status"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            logs = String.valueOf(Analytics.offlineLogCache.readLogs().logs);
        }
        assertTrue(logs, logs.matches(".*ads_tracking_status \\{advertiser_id=ad-id-1,.*"));
        assertEquals("ad-id-1", Preferences.getString("advertising_id", null));
    }
}
