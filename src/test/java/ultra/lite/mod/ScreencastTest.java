package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.provider.Settings;

import app.core.ScreencastSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import ultra.lite.mod.bugreporter.screencast.ScreencastActivity;

/**
 * The screencast activity, started by its intent, first has the app allowed to draw over other
 * apps (the overlay settings page for this package), then asks for the screen-capture consent.
 * Robolectric has no media projection service, so a given consent yields no projection here; a
 * refused one closes the activity without recording.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreencastTest {
    @Test
    public void overlayPermissionThenCaptureConsent() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(ScreencastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreencastActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(2, overlay.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(Uri.parse("package:ultra.lite.mod"), overlay.intent.getData());

        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);
        Intent capture = ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertEquals(capture.getComponent(), consent.intent.getComponent());
        assertFalse(activity.isFinishing());

        shadow.receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(ScreencastSession.mediaProjection);
    }
}
