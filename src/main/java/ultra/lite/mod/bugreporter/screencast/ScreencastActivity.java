/*
 * Gets permission to draw over other apps where the platform requires it, asks the user to allow
 * screen capture, and on approval shows a floating panel of Cancel, Restart and Send buttons
 * before starting a recording into a cache file. onCreate starts one of two system requests, and
 * onActivityResult continues the chain: an overlay grant leads on to the capture request. A
 * granted capture stores its projection in the shared ScreencastSession field before
 * startRecording is called. The activity sets no layout of its own and finishes after the capture
 * answer or an overlay refusal.
 */
package ultra.lite.mod.bugreporter.screencast;

import app.core.ActivityStyler;
import app.core.ScreencastSession;
import app.core.CancelClickListener;
import app.core.RestartClickListener;
import app.core.SendClickListener;
import app.core.ControlPanelLayout;
import app.core.ViewFactory2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

public class ScreencastActivity extends Activity {

    /**
     * Request codes that tell onActivityResult which of the two system screens is answering.
     */
    private final static int REQUEST_MEDIA_PROJECTION = 1;
    private final static int REQUEST_DRAW_OVER_OTHER_APPS = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.apply(this);

        // Before API 23 overlay permission is granted at install, so the check is skipped. From
        // then on the user must grant it in settings, because the control panel is added straight
        // to the window manager.
        boolean canDrawOverApps = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        if (canDrawOverApps) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent intent = manager.createScreenCaptureIntent();
            startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
        } else {
            // Opens the overlay settings page for this package. On return the choice is read back
            // with canDrawOverlays, not from resultCode.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_DRAW_OVER_OTHER_APPS);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

        case REQUEST_DRAW_OVER_OTHER_APPS:
            // Same check as in onCreate; a refusal ends the activity without recording.
            boolean isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
            if (isGranted) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                Intent activityIntent = manager.createScreenCaptureIntent();
                startActivityForResult(activityIntent, REQUEST_MEDIA_PROJECTION);
            } else {
                finish();
            }
            break;

        case REQUEST_MEDIA_PROJECTION:
            if (resultCode == RESULT_OK) {
                // Built from the granted result code and data, and kept in the shared
                // ScreencastSession field so it is still reachable after this activity finishes
                // just below.
                ScreencastSession.mediaProjection = ((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data);

                // The application context is used for the panel and its listeners because they
                // stay on screen after this activity has finished.
                final Context context = getApplicationContext();
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // A single fixed file in the cache directory, so each recording reuses the same
                // path; Restart and Send are given this same File.
                final File videoFile = new File(context.getCacheDir(), "screencast.mp4");
                ControlPanelLayout panelLayout = new ControlPanelLayout(context, windowManager);
                panelLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The weight sum of 3 matches the three buttons added below.
                panelLayout.setWeightSum(3);

                Button cancelButton = ViewFactory2.createButton(context);
                cancelButton.setText("Cancel");
                cancelButton.setOnClickListener(new CancelClickListener(context, panelLayout));
                panelLayout.addView(cancelButton);

                Button restartButton = ViewFactory2.createButton(context);
                restartButton.setText("Restart");
                restartButton.setOnClickListener(new RestartClickListener(windowManager, videoFile));
                panelLayout.addView(restartButton);

                Button sendButton = ViewFactory2.createButton(context);
                sendButton.setText("Send");
                sendButton.setOnClickListener(new SendClickListener(context, panelLayout, videoFile));
                panelLayout.addView(sendButton);

                // The panel goes into the window manager, not into this activity, which is why
                // overlay permission had to be granted first; 0 is passed to the layout-params
                // factory as is.
                windowManager.addView(panelLayout, ViewFactory2.createLayoutParams(0));

                // Metrics of the default display are handed to startRecording together with the
                // output file.
                DisplayMetrics metrics = new DisplayMetrics();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getMetrics(metrics);
                ScreencastSession.startRecording(metrics, videoFile);
            }
            // The activity closes once the recording overlay is shown or the capture was refused.
            finish();
            break;

        // Any other request code is ignored, and the activity stays open.
        default:
            break;
        }
    }
}
