/*
 * Builds a dialog layout in code and returns it: a vertical white column holding a bold, centered
 * title strip, a centered message, and a horizontal row of three buttons. When a parent is given,
 * the column is either added to it at once or only given layout params built from it by
 * LayoutUtils. In both cases it is set to fill the parent; with no parent it gets no params here.
 * LayoutUtils.initialize runs before any LayoutUtils.scale read, and each view goes through
 * LayoutUtils.finish after its own setup, children before the containers that hold them.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class DialogViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams;
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(linearLayout);
                layoutParams = linearLayout.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                linearLayout.setLayoutParams(layoutParams);
            }
            // -1 is MATCH_PARENT. Width and height are written into the same params object the
            // column holds, in both branches.
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        // 1 is VERTICAL, so the title, message and button row stack top to bottom in the order
        // they are added.
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(resources.getColor(R.color.white));
        TextView textView = new TextView(context);
        // Adding the child before reading its params lets the LinearLayout give it default
        // LinearLayout.LayoutParams, which is why the cast below holds; every child here keeps
        // that order.
        linearLayout.addView(textView);
        textView.setId(R.id.dialog_title);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.width = -1;
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
        layoutParams2.height = -2;
        layoutParams2.gravity = 17;
        textView.setBackgroundColor(resources.getColor(R.color.blue));
        // Padding and text size are pixel values: LayoutUtils.scale times a fixed number. With
        // scale 2.0 the title gets 20px padding on each side and, through unit 0 (pixels), a 40px
        // text size.
        textView.setPadding((int) (LayoutUtils.scale * 10.0d), (int) (LayoutUtils.scale * 10.0d), (int) (LayoutUtils.scale * 10.0d), (int) (LayoutUtils.scale * 10.0d));
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTextSize(0, (float) (LayoutUtils.scale * 20.0d));
        // Style 1 is bold.
        textView.setTypeface(Typeface.DEFAULT, 1);
        textView.setGravity(17);
        LayoutUtils.finish(textView);
        // The variable is reused for the message view; the title keeps its own params object,
        // because addView gave each view its own.
        textView = new TextView(context);
        linearLayout.addView(textView);
        textView.setId(R.id.dialog_message);
        layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.width = -1;
        layoutParams2.height = -2;
        layoutParams2.gravity = 17;
        textView.setBackgroundColor(resources.getColor(R.color.white));
        textView.setTextColor(resources.getColor(R.color.black));
        textView.setTextSize(0, (float) (LayoutUtils.scale * 20.0d));
        textView.setPadding((int) (LayoutUtils.scale * 20.0d), (int) (LayoutUtils.scale * 20.0d), (int) (LayoutUtils.scale * 20.0d), (int) (LayoutUtils.scale * 20.0d));
        textView.setGravity(17);
        LayoutUtils.finish(textView);
        LinearLayout buttonLayout = new LinearLayout(context);
        linearLayout.addView(buttonLayout);
        buttonLayout.setId(R.id.dialog_linear_layout);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        layoutParams3.width = -1;
        layoutParams3.height = -2;
        layoutParams3.gravity = 17;
        // 0 is HORIZONTAL, so the buttons sit side by side.
        buttonLayout.setOrientation(0);
        buttonLayout.setBackgroundColor(resources.getColor(R.color.light_gray));
        Button button = new Button(context);
        buttonLayout.addView(button);
        button.setId(R.id.dialog_left_button);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) button.getLayoutParams();
        // Width 0 with weight 1 splits the row's width evenly among the visible buttons; a GONE
        // button takes no share.
        layoutParams4.width = 0;
        layoutParams4.height = -1;
        layoutParams4.weight = 1.0f;
        // 13 on the outer side and 5 on the inner side leave 5+5 between the left and right
        // buttons. The int cast truncates, so scale 1.5 times 13 gives 19.5, stored as 19px.
        layoutParams4.leftMargin = (int) (LayoutUtils.scale * 13.0d);
        layoutParams4.rightMargin = (int) (LayoutUtils.scale * 5.0d);
        // From API 17 the start and end margins are also set to the same values, so the spacing
        // resolves by layout direction instead of fixed left and right.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams4.setMarginStart(layoutParams4.leftMargin);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams4.setMarginEnd((int) (LayoutUtils.scale * 5.0d));
        }
        layoutParams4.topMargin = (int) (LayoutUtils.scale * 12.0d);
        button.setTextColor(resources.getColor(R.color.blue_60));
        // Button text is sized from LayoutUtils.scaledDensity, while the title and message text
        // use LayoutUtils.scale.
        button.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0d));
        // Each button starts GONE. Callers show only the ones they use.
        button.setVisibility(View.GONE);
        // setBackground exists from API 16; older versions take the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(resources.getDrawable(R.drawable.button_bg_empty));
        } else {
            button.setBackgroundDrawable(resources.getDrawable(R.drawable.button_bg_empty));
        }
        // Turns off the all-caps transform, so labels show exactly as set.
        button.setAllCaps(false);
        LayoutUtils.finish(button);
        Button rightButton = new Button(context);
        buttonLayout.addView(rightButton);
        rightButton.setId(R.id.dialog_right_button);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = -1;
        layoutParams6.weight = 1.0f;
        layoutParams6.leftMargin = (int) (LayoutUtils.scale * 5.0d);
        layoutParams6.rightMargin = (int) (LayoutUtils.scale * 13.0d);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams6.setMarginStart(layoutParams6.leftMargin);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams6.setMarginEnd((int) (LayoutUtils.scale * 13.0d));
        }
        layoutParams6.topMargin = (int) (LayoutUtils.scale * 12.0d);
        rightButton.setTextColor(resources.getColor(R.color.white));
        rightButton.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0d));
        // The right button has the button_bg_blue background and white text; the left and central
        // buttons use button_bg_empty with blue_60 text.
        rightButton.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 16) {
            rightButton.setBackground(resources.getDrawable(R.drawable.button_bg_blue));
        } else {
            rightButton.setBackgroundDrawable(resources.getDrawable(R.drawable.button_bg_blue));
        }
        rightButton.setAllCaps(false);
        LayoutUtils.finish(rightButton);
        Button centralButton = new Button(context);
        buttonLayout.addView(centralButton);
        centralButton.setId(R.id.dialog_central_button);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) centralButton.getLayoutParams();
        layoutParams7.width = 0;
        // The central button wraps its height, while the left and right buttons fill the row's
        // height.
        layoutParams7.height = -2;
        layoutParams7.weight = 1.0f;
        layoutParams7.rightMargin = (int) (LayoutUtils.scale * 13.0d);
        // Both sides get the same 13-scaled margin, so a central button shown alone sits centered
        // in the row.
        layoutParams7.leftMargin = layoutParams7.rightMargin;
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams7.setMarginStart(layoutParams7.rightMargin);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams7.setMarginEnd((int) (LayoutUtils.scale * 13.0d));
        }
        layoutParams7.topMargin = (int) (LayoutUtils.scale * 12.0d);
        centralButton.setTextColor(resources.getColor(R.color.blue_60));
        centralButton.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0d));
        centralButton.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 16) {
            centralButton.setBackground(resources.getDrawable(R.drawable.button_bg_empty));
        } else {
            centralButton.setBackgroundDrawable(resources.getDrawable(R.drawable.button_bg_empty));
        }
        centralButton.setAllCaps(false);
        LayoutUtils.finish(centralButton);
        // The button row and then the outer column are finished last, after every child inside
        // them.
        LayoutUtils.finish(buttonLayout);
        LayoutUtils.finish(linearLayout);
        return linearLayout;
    }
}
