package ultra.lite.mod;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate;

import app.core.AppContext;
import app.core.MainActivityDelegate;
import app.core.MainLayoutFactory;

/**
 * The launcher activity. It shows the main layout with the start screen over it until the
 * server's first screen arrives, and the mod's navigation bar at its foot. Back moves the task to
 * the background instead of finishing, so the session goes on.
 */
public class FBLiteMainActivity extends Activity {
    private final MainActivityDelegate controller = new MainActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout mainLayout = (FrameLayout) new MainLayoutFactory().createView(this, null, false);
        setContentView(mainLayout);
        ImageView startScreen = (ImageView) mainLayout.findViewById(R.id.image_overlay_over_content);
        startScreen.setImageDrawable(new StartupScreenCircularBlinkingDotsDelegate());
        startScreen.setVisibility(ImageView.VISIBLE);
        getLayoutInflater().inflate(R.layout.jeck_navigation, mainLayout, true);
        ((FrameLayout.LayoutParams) mainLayout.getChildAt(mainLayout.getChildCount() - 1).getLayoutParams()).gravity = Gravity.BOTTOM;
        AppContext.INSTANCE.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.INSTANCE.activity = this;
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        if (AppContext.INSTANCE.activity == this) {
            AppContext.INSTANCE.activity = null;
        }
        super.onDestroy();
    }

    public MainActivityDelegate getController() {
        return controller;
    }
}
