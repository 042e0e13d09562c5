package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

/**
 * The snack bar: a row with a close mark, the message and an optional action button. show() puts
 * a message up; it goes again when closed, when its action is tapped or when its duration ends.
 */
public class SnackBarView2 extends LinearLayout {
    /** The priority of the message shown; a lower one does not replace it while it shows. */
    public int priority;
    /** The data the server sent along with the message shown. */
    public byte[] payload;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public SnackBarView2(Context context) {
        this(context, null);
    }

    public SnackBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        new SnackBarContentFactory().createView(context, this, true);
    }

    /**
     * Shows the message if now lies between startTime and endTime (0 for either leaves that side
     * open) and no message of a higher priority shows; a duration above 0 hides it after that many
     * milliseconds.
     */
    public void show(boolean dismissible, String message, int gravity, String actionText, int duration, int marginTop, int marginBottom,
            long startTime, long endTime, int priority, byte[] payload) {
        long now = System.currentTimeMillis();
        if ((startTime > 0L && now < startTime) || (endTime > 0L && now >= endTime)) {
            return;
        }
        if (getVisibility() == VISIBLE && priority < this.priority) {
            return;
        }
        this.priority = priority;
        this.payload = payload;
        TextView text = (TextView) findViewById(R.id.snack_bar_text);
        text.setText(message);
        text.setGravity(gravity);
        View close = findViewById(R.id.snack_bar_close);
        close.setVisibility(dismissible ? VISIBLE : GONE);
        close.setOnClickListener(dismissible ? new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        } : null);
        TextView button = (TextView) findViewById(R.id.snack_bar_button);
        button.setVisibility(actionText != null ? VISIBLE : GONE);
        button.setText(actionText);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = marginTop;
            ((MarginLayoutParams) params).bottomMargin = marginBottom;
            setLayoutParams(params);
        }
        removeCallbacks(hideTask);
        setVisibility(VISIBLE);
        if (duration > 0) {
            postDelayed(hideTask, duration);
        }
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }
}
