/*
 * Defers showing a snack bar until run, capturing every display argument when it is constructed.
 * Run creates the view lazily: it finds the ViewStub in the host's root view once and caches it on
 * the delegate. It then inflates the stub once, caches the result in the view holder, and passes
 * the stored arguments unchanged to the view's show method.
 */
package app.core;

import android.view.ViewStub;

import ultra.lite.mod.R;

public final class SnackBarRunnable extends NamedRunnable {
        public final MainActivityDelegate delegate;
        public final boolean dismissible;
        public final String message;
        public final int gravity;
        public final String actionText;
        public final int duration;
        public final int marginTop;
        public final int marginBottom;
        public final long startTime;
        public final long endTime;
        public final int priority;
        public final byte[] payload;

        public SnackBarRunnable(MainActivityDelegate aDelegate, boolean aIsDismissible, String aMessage, int aGravity,
                         String aActionText, int aDuration, int aMarginTop, int aMarginBottom, 
                         long aStartTime, long aEndTime, int aPriority, byte[] aPayload) {
            super("MainActivityDelegate", "displaySnackBarView");
            delegate = aDelegate;
            dismissible = aIsDismissible;
            message = aMessage;
            gravity = aGravity;
            actionText = aActionText;
            duration = aDuration;
            marginTop = aMarginTop;
            marginBottom = aMarginBottom;
            startTime = aStartTime;
            endTime = aEndTime;
            priority = aPriority;
            payload = aPayload;
        }

        @Override
        public final void run() {
            MainActivityDelegate containerCls = delegate;
            // Once a view is cached, later runs skip the stub entirely. A ViewStub can be inflated
            // only once, because inflating removes it from its parent, so this check prevents a
            // second inflate.
            if (containerCls.viewHolder.snackBarView == null) {
                if (containerCls.snackBarViewStub == null) {
                    ActivityHostState hostState = containerCls.host.getHostState();
                    // The lookup expects the root view to contain snack_bar_view_stub; otherwise
                    // findViewById returns null and the inflate below throws.
                    containerCls.snackBarViewStub = (ViewStub) hostState.rootView.findViewById(R.id.snack_bar_view_stub);
                }
                containerCls.viewHolder.snackBarView = (SnackBarView2) containerCls.snackBarViewStub.inflate();
            }
            SnackBarView2 snackBarView = delegate.viewHolder.snackBarView;
            snackBarView.show(dismissible, message, gravity, actionText, duration, marginTop, marginBottom, 
                startTime, endTime, priority, payload);
        }
    }
