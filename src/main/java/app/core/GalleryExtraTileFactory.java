/*
 * Builds a gallery tile: a linear layout holding a square frame, then a caption. The frame holds
 * an oval background image with a smaller icon centred over it. Sizes come from LayoutUtils.scale
 * and the caption size from LayoutUtils.scaledDensity, so LayoutUtils.initialize runs before any
 * of them is read. Each child is added to its parent before its params are fetched.
 * LayoutUtils.finish is called on each view after its params are set, innermost views first.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class GalleryExtraTileFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        LinearLayout linearLayout = new LinearLayout(context);
        if (viewGroup != null) {
            FrameLayout.LayoutParams layoutParams;
            if (attachToParent) {
                viewGroup.addView(linearLayout);
                // When a parent is given, its params must be FrameLayout.LayoutParams, or this
                // cast throws ClassCastException.
                layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            } else {
                layoutParams = (FrameLayout.LayoutParams) LayoutUtils.generateLayoutParams(viewGroup);
                linearLayout.setLayoutParams(layoutParams);
            }
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        FrameLayout frameLayout = new FrameLayout(context);
        linearLayout.addView(frameLayout);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // Truncated to int after scaling: with scale 1.5 the frame is 72 px square, the icon
        // further down is 36 px, and the caption's top margin is 10 px (10.5 cut down).
        layoutParams2.height = (int) (LayoutUtils.scale * 48.0d);
        layoutParams2.width = layoutParams2.height;
        layoutParams2.gravity = 1;
        ImageView imageView = new ImageView(context);
        frameLayout.addView(imageView);
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            imageView.setBackground(resources.getDrawable(R.drawable.gallery_extra_tile_item_icon_oval_bg));
        } else {
            imageView.setBackgroundDrawable(resources.getDrawable(R.drawable.gallery_extra_tile_item_icon_oval_bg));
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.gravity = 17;
        LayoutUtils.finish(imageView);
        // Added after the oval image, so the frame draws it on top of that background.
        imageView = new ImageView(context);
        frameLayout.addView(imageView);
        imageView.setId(R.id.gallery_extra_tile_icon);
        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) (LayoutUtils.scale * 24.0d);
        layoutParams.width = layoutParams.height;
        layoutParams.gravity = 17;
        LayoutUtils.finish(imageView);
        LayoutUtils.finish(frameLayout);
        // getLayoutParams is read only after addView, since a new view has no params until a
        // parent gives it defaults.
        TextView textView = new TextView(context);
        linearLayout.addView(textView);
        textView.setId(R.id.gallery_extra_tile_text);
        layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.topMargin = (int) (LayoutUtils.scale * 7.0d);
        layoutParams2.width = -2;
        layoutParams2.height = -2;
        layoutParams2.gravity = 1;
        // Unit 0 is pixels, already scaled by LayoutUtils.scaledDensity.
        textView.setTextSize(0, (float) (12.0d * LayoutUtils.scaledDensity));
        textView.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView);
        LayoutUtils.finish(linearLayout);
        return linearLayout;
    }
}
