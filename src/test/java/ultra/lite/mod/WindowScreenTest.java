package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppContext;
import app.core.RendererSelector;
import app.core.ScreenMessageTest;

import com.facebook.lntho.TextContent;
import com.moblica.common.xmob.ui.MScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.ui.AndroidWindowManager;
import ultra.lite.mod.widget.SoftwareRendererView;

/**
 * The launcher activity sets up its session's window manager, which puts the renderer view
 * RendererSelector picks into the main layout and shows a decoded screen; back keeps the session
 * and its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowScreenTest {
    @Test
    public void launcherShowsScreenThroughItsWindowManager() {
        FBLiteMainActivity activity = Robolectric.buildActivity(FBLiteMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
        assertSame(mainLayout, windowManager.rootView);

        int type = RendererSelector.selectRendererType();
        assertEquals(type, windowManager.rendererType);
        View renderer = mainLayout.getChildAt(1);
        assertTrue(type >= 3 ? renderer instanceof ComponentsRendererView : renderer instanceof SoftwareRendererView);
        if (type >= 3) {
            assertSame(renderer, windowManager.rendererView);
        }

        MScreen screen = ScreenMessageTest.decode(windowManager, ScreenMessageTest.screenMessage());
        assertSame(screen, windowManager.getComponents());
        assertEquals(2, screen.getChildren().size());
        if (type >= 3) {
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (int i = 0; i < ((ViewGroup) renderer).getChildCount(); i++) {
                Drawable text = ((ViewGroup) renderer).getChildAt(i).getBackground();
                shown += text instanceof TextContent && ((TextContent) text).getTextItems().contains("Hello") ? 1 : 0;
            }
            assertEquals(1, shown);
        }

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertSame(screen, windowManager.getComponents());
    }
}
