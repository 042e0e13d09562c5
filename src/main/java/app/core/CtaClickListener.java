package app.core;

import android.view.View;

import ultra.lite.mod.widget.FbVideoView;

/**
 * The end-of-video call to action: a tap sends the channel's message to the server (a copy, so
 * every tap can send it) and hides the call to action.
 */
public final class CtaClickListener implements View.OnClickListener {
    public final FbVideoView view;
    public final Event2 message;

    public CtaClickListener(FbVideoView view, Event2 message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void onClick(View clicked) {
        ActiveSession session = AppContext.INSTANCE.activeSession;
        if (session != null) {
            session.send(message.copy());
        }
        view.setEndOfVideoVisibility(View.INVISIBLE);
    }
}
