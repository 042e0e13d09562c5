package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.core.AppContext;
import app.core.MainActivityDelegate;
import app.core.NoConnectivityDialogTask;
import app.core.SnackBarRunnable;
import app.core.StatusBarColorTask;
import app.core.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The launcher activity's window tasks: the snack bar (its text beside its button), a toast, the
 * status bar colour and the no-connectivity dialog show when their tasks run.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowTasksTest {
    @Test
    public void windowTasksShowWhatTheyName() {
        FBLiteMainActivity activity = Robolectric.buildActivity(FBLiteMainActivity.class).setup().get();
        MainActivityDelegate delegate = activity.getController();
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        long now = System.currentTimeMillis();

        new SnackBarRunnable(delegate, true, "Saved", 0, "Undo", 5000, 0, 0, now - 1000, now + 60000, 0, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getActivityHolder().snackBarView);
        assertEquals(View.VISIBLE, activity.getActivityHolder().snackBarView.getVisibility());
        assertTrue(activity.getActivityHolder().snackBarView.findViewById(R.id.snack_bar_text).getWidth() > 0);

        ToastHelper.showToast(activity, "Hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        new StatusBarColorTask(windowManager, activity, 0xFF336699, false).run();
        assertEquals(0xFF336699, activity.getWindow().getStatusBarColor());

        new NoConnectivityDialogTask(delegate, true, true, false, activity.getActivityHolder()).run();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertSame(delegate.dialogState.dialog, dialog);
    }
}
