package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate;
import jeck.emiaj.ScrollView.JeckPrefSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher intent opens the main layout with the start screen and the mod's navigation
 * bar; the activity lives through pause, resume and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void launcherShowsStartScreenAndKeepsSession() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FBLiteMainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<FBLiteMainActivity> controller = Robolectric.buildActivity(FBLiteMainActivity.class, launch).setup();
        FBLiteMainActivity activity = controller.get();

        ImageView startScreen = activity.findViewById(R.id.image_overlay_over_content);
        assertEquals(View.VISIBLE, startScreen.getVisibility());
        assertTrue(startScreen.getDrawable() instanceof StartupScreenCircularBlinkingDotsDelegate);
        assertTrue(activity.findViewById(R.id.main_layout) != null);

        controller.pause().stop().start().resume();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.linear3).performClick();
        assertEquals(JeckPrefSystem.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
