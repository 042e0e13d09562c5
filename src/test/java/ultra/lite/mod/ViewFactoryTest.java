package ultra.lite.mod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.core.SnackBarView2;
import app.core.ViewFactoryRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.photoview.PhotoView;
import ultra.lite.mod.widget.FbWebView;

/**
 * The launcher activity's inflater builds each layout that ViewFactoryRegistry holds with its
 * factory, a main-layout stub inflates through it, and a layout with no factory comes from XML.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewFactoryTest {
    @Test
    public void registeredLayoutsAreBuiltByTheirFactories() {
        FBLiteMainActivity activity = Robolectric.buildActivity(FBLiteMainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
        for (int i = 0; i < ViewFactoryRegistry.factories.size(); i++) {
            int layout = ViewFactoryRegistry.factories.keyAt(i);
            // The snack bar's content is built inside its own bar, which the stub below inflates.
            if (layout != 0 && layout != R.layout.snack_bar) {
                assertNotNull(String.valueOf(layout), inflater.inflate(layout, mainLayout, false));
            }
        }
        assertTrue(inflater.inflate(R.layout.webview, mainLayout, false) instanceof FbWebView);
        assertTrue(inflater.inflate(R.layout.zoomview, mainLayout, false) instanceof PhotoView);

        View snackBar = ((ViewStub) mainLayout.findViewById(R.id.snack_bar_view_stub)).inflate();
        assertTrue(snackBar instanceof SnackBarView2);

        assertTrue(inflater.inflate(R.layout.jeck_navigation, mainLayout, false) instanceof ViewGroup);
    }
}
