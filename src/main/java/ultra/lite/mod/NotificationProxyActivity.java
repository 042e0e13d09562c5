package ultra.lite.mod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppInfo;

/**
 * Opened from a tapped notification in its own task (config 1700): hands the push's intent on to
 * the launcher activity and closes.
 */
public final class NotificationProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class launcher = AppInfo.getInstance().getLauncherActivity();
        if (launcher != null) {
            Intent forward = new Intent(getIntent());
            forward.setClass(this, launcher);
            forward.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(forward);
        }
        finish();
    }
}
