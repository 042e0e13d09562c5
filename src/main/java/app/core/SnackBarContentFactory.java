/*
 * Fills an existing container with snack-bar content: an inner row holding a close cross and a
 * message, followed by an action button. viewGroup is used without a null check, so it must be
 * non-null. Its children's params are cast to LinearLayout.LayoutParams, so it must be a
 * LinearLayout. attachToParent is never read, and the children are always added.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class SnackBarContentFactory implements ViewFactory {
    // Fills the given parent with the snack bar's content and returns the parent itself
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        LinearLayout linearLayout = new LinearLayout(context);
        viewGroup.addView(linearLayout);
        linearLayout.setId(R.id.snack_bar_inner_layout);
        // This cast holds only because viewGroup is a LinearLayout and hands out its own default
        // params on addView.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Width 0 with weight 1 gives the inner row whatever width the later button leaves over in
        // a horizontal container, so the button keeps its wrapped size at the end.
        layoutParams.width = 0;
        layoutParams.height = -1;
        layoutParams.weight = 1.0f;
        // 0 is HORIZONTAL: the cross first, then the text.
        linearLayout.setOrientation(0);
        linearLayout.setPadding((int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d));
        View closeView = new View(context);
        linearLayout.addView(closeView);
        closeView.setId(R.id.snack_bar_close);
        layoutParams = (LinearLayout.LayoutParams) closeView.getLayoutParams();
        // Height is set first and copied to width, so the cross is a square of 16 times
        // LayoutUtils.scale; with scale 2.0 that is 32px.
        layoutParams.height = (int) (LayoutUtils.scale * 16.0d);
        layoutParams.width = layoutParams.height;
        if (Build.VERSION.SDK_INT >= 17) {
            // Only the end margin is set, and only from API 17; below that there is no gap between
            // the cross and the text.
            layoutParams.setMarginEnd((int) (LayoutUtils.scale * 8.0d));
        }
        // 17 is Gravity.CENTER within the inner row.
        layoutParams.gravity = 17;
        if (Build.VERSION.SDK_INT >= 16) {
            // A plain View shows the cross as its background drawable; no click handling is
            // attached here.
            closeView.setBackground(resources.getDrawable(R.drawable.cross_white));
        } else {
            closeView.setBackgroundDrawable(resources.getDrawable(R.drawable.cross_white));
        }
        LayoutUtils.finish(closeView);
        TextView textView = new TextView(context);
        linearLayout.addView(textView);
        textView.setId(R.id.snack_bar_text);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.width = -1;
        layoutParams2.height = -2;
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL, placing the text at the start edge,
        // vertically centered.
        layoutParams2.gravity = 8388627;
        textView.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView);
        LayoutUtils.finish(linearLayout);
        Button button = new Button(context);
        viewGroup.addView(button);
        button.setId(R.id.snack_bar_button);
        // The button is a direct child of viewGroup, so its params come from viewGroup itself,
        // which is where the LinearLayout requirement comes from.
        layoutParams2 = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams2.width = -2;
        layoutParams2.height = -2;
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(resources.getDrawable(R.drawable.button_bg_trans));
        } else {
            button.setBackgroundDrawable(resources.getDrawable(R.drawable.button_bg_trans));
        }
        button.setAllCaps(false);
        // This is the platform color android.R.color.white, while the message text uses the app's
        // own R.color.white.
        button.setTextColor(resources.getColor(android.R.color.white));
        button.setGravity(17);
        button.setPadding((int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d), (int) (LayoutUtils.scale * 8.0d));
        LayoutUtils.finish(button);
        // viewGroup itself is finished last, after the inner row and the button.
        LayoutUtils.finish(viewGroup);
        return viewGroup;
    }
}
