package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog of an upload notification (its offline_dialog): a title, a body and a row of up to
 * three buttons, the negative one (setNegativeButton), a primary and a secondary one; each stays
 * hidden until it is given.
 */
public final class UploadDialog extends Dialog {
    public final TextView titleView;
    public final TextView bodyView;
    public final Button negativeButton;
    public final Button primaryButton;
    public final Button secondaryButton;

    public UploadDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = hiddenButton(context, buttons);
        primaryButton = hiddenButton(context, buttons);
        secondaryButton = hiddenButton(context, buttons);
        layout.addView(titleView);
        layout.addView(bodyView);
        layout.addView(buttons);
        setContentView(layout);
    }

    private static Button hiddenButton(Context context, LinearLayout row) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        row.addView(button);
        return button;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }
}
