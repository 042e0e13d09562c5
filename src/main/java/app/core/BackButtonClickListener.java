package app.core;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of a settings screen's header: closes the screen.
 */
public final class BackButtonClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
