/*
 * Builds a full-screen picker layout as a FrameLayout and returns it. Its three children stack in
 * the order they are added: a black preview image, a hidden rotate pill, and a bottom bar used as
 * the select button. Later children draw over earlier ones, so the pill and bar overlay the image.
 * When a parent is given, the frame fills it, either added at once or only given params built from
 * it. Text sizes and the bar height come from dimension resources, while the pill's margin and
 * padding are LayoutUtils.scale multiples, read after LayoutUtils.initialize.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class MultiPickerViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        ViewGroup.LayoutParams layoutParams;
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        FrameLayout frameLayout = new FrameLayout(context);
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(frameLayout);
                layoutParams = frameLayout.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                frameLayout.setLayoutParams(layoutParams);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ImageView previewImage = new ImageView(context);
        // Added first, the image is at the bottom of the frame's stack. FrameLayout's default
        // params make the cast below hold.
        frameLayout.addView(previewImage);
        previewImage.setId(R.id.preview_image);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.gravity = Gravity.CENTER;
        // CENTER_INSIDE scales a larger image down to fit without cropping and never enlarges a
        // smaller one, so the placeholder keeps its own size on the black background.
        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        previewImage.setBackgroundColor(resources.getColor(R.color.black));
        previewImage.setImageResource(R.drawable.photo_placeholder_dark);
        LayoutUtils.finish(previewImage);
        LinearLayout linearLayout = new LinearLayout(context);
        frameLayout.addView(linearLayout);
        // The LinearLayout itself carries the rotate_button id, so a click handler set on that id
        // covers both the icon and the text.
        linearLayout.setId(R.id.rotate_button);
        layoutParams2 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The 68dp bottom margin raises the pill off the bottom edge.
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 68 times LayoutUtils.scale, truncated to int. With scale 2.0 the pill sits 136px above
        // the frame's bottom.
        layoutParams2.bottomMargin = (int) (LayoutUtils.scale * 68.0d);
        if (Build.VERSION.SDK_INT >= 16) {
            linearLayout.setBackground(resources.getDrawable(R.drawable.rotate_bg));
        } else {
            linearLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.rotate_bg));
        }
        // 0 is HORIZONTAL, so the icon comes first and the text follows it inside the pill.
        linearLayout.setOrientation(0);
        linearLayout.setClickable(true);
        // The pill is hidden but still laid out, and clickable once shown.
        linearLayout.setVisibility(View.INVISIBLE);
        ImageView rotateIcon = new ImageView(context);
        linearLayout.addView(rotateIcon);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rotateIcon.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rotateIcon.setImageResource(R.drawable.icon_rotate);
        // The icon has only left padding. The text below has 10 on the left, top and bottom and 20
        // on the right; with scale 2.0 that is 20, 20, 40 and 20 px.
        rotateIcon.setPadding((int) (LayoutUtils.scale * 10.0d), 0, 0, 0);
        LayoutUtils.finish(rotateIcon);
        TextView rotateText = new TextView(context);
        linearLayout.addView(rotateText);
        rotateText.setId(R.id.rotate_text);
        layoutParams3 = (LinearLayout.LayoutParams) rotateText.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rotateText.setGravity(Gravity.CENTER);
        rotateText.setPadding((int) (LayoutUtils.scale * 10.0d), (int) (LayoutUtils.scale * 10.0d), (int) (LayoutUtils.scale * 20.0d), (int) (LayoutUtils.scale * 10.0d));
        rotateText.setTextColor(resources.getColor(R.color.white));
        // Unit 0 uses the resource dimension as raw pixels, since getDimension already returns
        // pixels.
        rotateText.setTextSize(0, resources.getDimension(R.dimen.multipicker_button_text_size));
        LayoutUtils.finish(rotateText);
        LayoutUtils.finish(linearLayout);
        // A TextView serves as the select button. Nothing here sets a click action or text on it,
        // so the caller supplies those through the select_button id.
        TextView selectButton = new TextView(context);
        frameLayout.addView(selectButton);
        selectButton.setId(R.id.select_button);
        layoutParams2 = (FrameLayout.LayoutParams) selectButton.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // getDimension returns a float, which is truncated to int for the params height.
        layoutParams2.height = (int) resources.getDimension(R.dimen.multipicker_bar_height);
        // It has the same BOTTOM|CENTER_HORIZONTAL gravity as the pill, so the full-width bar lies
        // along the frame's bottom edge.
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        selectButton.setBackgroundColor(resources.getColor(R.color.button_bg_color));
        selectButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        selectButton.setTextColor(resources.getColor(R.color.title_text_color));
        selectButton.setTextSize(0, resources.getDimension(R.dimen.multipicker_button_text_size));
        selectButton.setGravity(Gravity.CENTER);
        LayoutUtils.finish(selectButton);
        // The frame is finished last, after its three children and after the pill's own children.
        LayoutUtils.finish(frameLayout);
        return frameLayout;
    }
}
