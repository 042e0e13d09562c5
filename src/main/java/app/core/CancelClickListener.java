package app.core;

import android.content.Context;
import android.view.View;

/**
 * Cancel on the screencast panel: ends the recording without sending it and takes the panel away.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Context context;
    public final ControlPanelLayout panel;

    public CancelClickListener(Context context, ControlPanelLayout panel) {
        this.context = context;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ScreencastSession.finish();
        panel.dismiss();
    }
}
