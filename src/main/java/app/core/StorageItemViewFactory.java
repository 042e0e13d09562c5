/*
 * Builds one storage list row as a white RelativeLayout with three parts: a checkmark at the
 * start, a vertical text column after it, and a size label pinned to the end. The column is placed
 * between the checkmark and the size label by id rules, so those two ids link the three parts. The
 * row takes params from a given parent, or none when there is no parent. Sizes are
 * LayoutUtils.scale or scaledDensity multiples, and each view is finished by LayoutUtils before
 * its container.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class StorageItemViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        // Called first, so every LayoutUtils.scale and scaledDensity read below comes after it.
        LayoutUtils.initialize(resources);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams;
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(relativeLayout);
                layoutParams = relativeLayout.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                relativeLayout.setLayoutParams(layoutParams);
            }
            // Full width, and as tall as its content.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        relativeLayout.setBackgroundColor(resources.getColor(R.color.white));
        // Only left padding, 4 times scale; top, right and bottom are 0.
        relativeLayout.setPadding((int) (LayoutUtils.scale * 4.0d), 0, 0, 0);
        TextView textView = new TextView(context);
        relativeLayout.addView(textView);
        textView.setId(R.id.manage_storage_item_checkmark);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= 17) {
            // 20 is ALIGN_PARENT_START, available from API 17. 9 (ALIGN_PARENT_LEFT) is set on
            // every version.
            layoutParams2.addRule(20);
        }
        layoutParams2.addRule(9);
        layoutParams2.leftMargin = (int) (LayoutUtils.scale * 14.0d);
        // All four margins share the left value; with scale 2.0 each is 28px.
        layoutParams2.topMargin = layoutParams2.leftMargin;
        layoutParams2.rightMargin = layoutParams2.leftMargin;
        layoutParams2.bottomMargin = layoutParams2.leftMargin;
        // Fixed height and width of 20 times scale; with scale 2.0 the checkmark is a 40px square.
        textView.setHeight((int) (LayoutUtils.scale * 20.0d));
        textView.setWidth((int) (LayoutUtils.scale * 20.0d));
        // The check icon is a left compound drawable at its intrinsic size; 0 on the other three
        // sides means no drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_18dp, 0, 0, 0);
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTextSize(0, (float) (LayoutUtils.scaledDensity * 18.0d));
        LayoutUtils.finish(textView);
        LinearLayout linearLayout = new LinearLayout(context);
        relativeLayout.addView(linearLayout);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 1 is RIGHT_OF and 17 is END_OF the checkmark, so the column starts after it.
        layoutParams3.addRule(1, R.id.manage_storage_item_checkmark);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams3.addRule(17, R.id.manage_storage_item_checkmark);
        }
        // 0 is LEFT_OF and 16 is START_OF manage_storage_item_size. That view is added later, but
        // RelativeLayout resolves these ids at layout time, so the rule holds as long as the size
        // label keeps that id.
        layoutParams3.addRule(0, R.id.manage_storage_item_size);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams3.addRule(16, R.id.manage_storage_item_size);
        }
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 on both sides and 12 at the bottom, with no top padding; the top gap comes from the
        // label's own 12 top padding below.
        linearLayout.setPadding((int) (LayoutUtils.scale * 16.0d), 0, (int) (LayoutUtils.scale * 16.0d), (int) (LayoutUtils.scale * 12.0d));
        TextView textView2 = new TextView(context);
        linearLayout.addView(textView2);
        textView2.setId(R.id.manage_storage_item_label);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
        layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView2.setPadding(0, (int) (LayoutUtils.scale * 12.0d), 0, 0);
        textView2.setTextColor(resources.getColor(R.color.black));
        textView2.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0d));
        LayoutUtils.finish(textView2);
        TextView textView3 = new TextView(context);
        linearLayout.addView(textView3);
        textView3.setId(R.id.manage_storage_item_secondary_label);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
        layoutParams5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // GONE: the secondary label takes no space until made visible.
        textView3.setVisibility(View.GONE);
        // The secondary label is smaller, 12 times scaledDensity against the main label's 16.
        textView3.setTextColor(resources.getColor(R.color.fblite_gray_45));
        textView3.setTextSize(0, (float) (LayoutUtils.scaledDensity * 12.0d));
        LayoutUtils.finish(textView3);
        LayoutUtils.finish(linearLayout);
        TextView textView4 = new TextView(context);
        relativeLayout.addView(textView4);
        textView4.setId(R.id.manage_storage_item_size);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) textView4.getLayoutParams();
        layoutParams6.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams6.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 11 is ALIGN_PARENT_RIGHT and, from API 17, 21 is ALIGN_PARENT_END, pinning the size
        // label to the row's end.
        layoutParams6.addRule(11);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams6.addRule(21);
        }
        // The margin is 4 times scale; from API 17 the end margin takes the same value.
        layoutParams6.rightMargin = (int) (LayoutUtils.scale * 4.0d);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams6.setMarginEnd(layoutParams6.rightMargin);
        }
        // One value is used for all four sides; with scale 2.0 it is 24px.
        int padding = (int) (LayoutUtils.scale * 12.0d);
        textView4.setPadding(padding, padding, padding, padding);
        textView4.setTextColor(resources.getColor(R.color.facebook_blue));
        textView4.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0d));
        LayoutUtils.finish(textView4);
        // The row is finished last, after the checkmark, the text column and the size label.
        LayoutUtils.finish(relativeLayout);
        return relativeLayout;
    }
}
