/*
 * Fills a parent that hands out FrameLayout.LayoutParams with the inline video player's layers. In
 * order they are a full-size video frame, a sound icon, a play icon, an end-of-video
 * call-to-action bar, a loading spinner with text, an inline loading strip, a seek bar row with
 * duration and full-screen icon, and a debug label. Every layer is added straight to viewGroup in
 * that order, so later layers draw over earlier ones. All but the video frame start hidden
 * (INVISIBLE or GONE), each with an id to find it by. Sizes use LayoutUtils.scale and text sizes
 * LayoutUtils.scaledDensity, both read only after LayoutUtils.initialize.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import ultra.lite.mod.R;

/**
 * Builds the video layout directly into the given parent and returns that parent, not a new root.
 * attachToParent is ignored, and viewGroup must be non-null.
 */
public final class VideoLayoutFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        FrameLayout frameLayout2 = new FrameLayout(context);
        // Each layer is added to viewGroup before its params are read, since a view not yet in a
        // parent has no params to cast.
        viewGroup.addView(frameLayout2);
        frameLayout2.setId(R.id.video_view);
        // The cast needs viewGroup to give FrameLayout.LayoutParams to children added without
        // params; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout2.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        frameLayout2.setVisibility(View.VISIBLE);
        LayoutUtils.finish(frameLayout2);
        ImageView imageView = new ImageView(context);
        viewGroup.addView(imageView);
        imageView.setId(R.id.sound_image_view);
        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // 40 units, scaled and truncated, with width copied from height: at scale 2.75 this is 110
        // px square, and the 8-unit padding is 22 px on each side.
        layoutParams.height = (int) (((double) 40) * LayoutUtils.scale);
        layoutParams.width = layoutParams.height;
        layoutParams.gravity = 8388693;
        int auxPadding = (int) (((double) 8) * LayoutUtils.scale);
        imageView.setPadding(auxPadding, auxPadding, auxPadding, auxPadding);
        imageView.setImageResource(R.drawable.sound_off);
        imageView.setVisibility(View.GONE);
        LayoutUtils.finish(imageView);
        ImageView imageView2 = new ImageView(context);
        viewGroup.addView(imageView2);
        // Centred play icon, 48 units square: at scale 2 that is 96 px.
        imageView2.setId(R.id.video_play_icon);
        layoutParams = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams.height = (int) (((double) 48) * LayoutUtils.scale);
        layoutParams.width = layoutParams.height;
        layoutParams.gravity = Gravity.CENTER;
        imageView2.setImageResource(R.drawable.video_play_icon);
        imageView2.setVisibility(View.INVISIBLE);
        LayoutUtils.finish(imageView2);
        LinearLayout linearLayout = new LinearLayout(context);
        viewGroup.addView(linearLayout);
        linearLayout.setId(R.id.end_of_video_cta);
        FrameLayout.LayoutParams framelayoutparams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        framelayoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        framelayoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.setOrientation(0);
        linearLayout.setVisibility(View.INVISIBLE);
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            linearLayout.setBackground(resources.getDrawable(R.drawable.black_to_transparent_gradient));
        } else {
            linearLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.black_to_transparent_gradient));
        }
        linearLayout.setGravity(Gravity.CENTER);
        // The text also starts INVISIBLE, so making the bar visible still shows no text until this
        // view is made visible too.
        TextView textView = new TextView(context);
        linearLayout.addView(textView);
        textView.setId(R.id.end_of_video_cta_text);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.gravity = Gravity.CENTER;
        textView.setVisibility(View.INVISIBLE);
        // Unit 0 is COMPLEX_UNIT_PX, so the size is already scaled by LayoutUtils.scaledDensity and
        // the system does not scale it again.
        textView.setTextSize(0, (float) (((double) 20) * LayoutUtils.scaledDensity));
        textView.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView);
        LayoutUtils.finish(linearLayout);
        LinearLayout linearLayout3 = new LinearLayout(context);
        viewGroup.addView(linearLayout3);
        linearLayout3.setId(R.id.loading_bar);
        layoutParams = (FrameLayout.LayoutParams) linearLayout3.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setVisibility(View.INVISIBLE);
        linearLayout3.setGravity(Gravity.CENTER);
        // progressBarStyleSmall is passed as the default style attribute, giving the small spinner
        // style.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        linearLayout3.addView(progressBar);
        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        barParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        barParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        LayoutUtils.finish(progressBar);
        // GONE rather than INVISIBLE, so while hidden it takes no space and the spinner sits alone
        // at the column's centre.
        TextView textView2 = new TextView(context);
        linearLayout3.addView(textView2);
        textView2.setId(R.id.loading_text);
        linearParams = (LinearLayout.LayoutParams) textView2.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 units of side padding: at scale 2 that is 40 px left and right, with none top and
        // bottom.
        auxPadding = (int) (((double) 20) * LayoutUtils.scale);
        textView2.setPadding(auxPadding, 0, auxPadding, 0);
        textView2.setTextSize(0, (float) (((double) 14) * LayoutUtils.scaledDensity));
        textView2.setVisibility(View.GONE);
        textView2.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView2);
        LayoutUtils.finish(linearLayout3);
        TextView textView3 = new TextView(context);
        viewGroup.addView(textView3);
        textView3.setId(R.id.loading_text_inline);
        framelayoutparams = (FrameLayout.LayoutParams) textView3.getLayoutParams();
        framelayoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        framelayoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With BOTTOM gravity this strip spans the full width along the bottom edge.
        framelayoutparams.gravity = Gravity.BOTTOM;
        textView3.setGravity(Gravity.CENTER);
        textView3.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            textView3.setBackground(resources.getDrawable(R.drawable.black_to_transparent_gradient));
        } else {
            textView3.setBackgroundDrawable(resources.getDrawable(R.drawable.black_to_transparent_gradient));
        }
        // Horizontal padding is 30 units and vertical padding 13: at scale 1.5 that is 45 px and
        // 19 px (19.5 truncated).
        auxPadding = (int) (((double) 30) * LayoutUtils.scale);
        int auxPadding2 = (int) (((double) 13) * LayoutUtils.scale);
        textView3.setPadding(auxPadding, auxPadding2, auxPadding, auxPadding2);
        // At scaledDensity 3.0 the 14-unit text is 42 px.
        textView3.setTextSize(0, (float) (((double) 14) * LayoutUtils.scaledDensity));
        textView3.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView3);
        LinearLayout linearLayout5 = new LinearLayout(context);
        viewGroup.addView(linearLayout5);
        // A full-size row whose children sit on its bottom edge through BOTTOM gravity, so the
        // seek bar, duration and icon form a strip along the video's bottom.
        linearLayout5.setId(R.id.inline_seek_bar_layout);
        framelayoutparams = (FrameLayout.LayoutParams) linearLayout5.getLayoutParams();
        framelayoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        framelayoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout5.setOrientation(0);
        linearLayout5.setVisibility(View.INVISIBLE);
        linearLayout5.setGravity(Gravity.BOTTOM);
        // The seek bar gets its own context, whose theme has R.style.fbliteFeedSeekBar applied
        // with force true, overriding values the theme already holds. The bar therefore reads its
        // attributes from that style, while the other views use the plain context.
        SplashContext myContext = new SplashContext(context, 0);
        myContext.getTheme().applyStyle(R.style.fbliteFeedSeekBar, true);
        SeekBar seekBar = new SeekBar(myContext);
        linearLayout5.addView(seekBar);
        seekBar.setId(R.id.inline_seek_bar);
        barParams = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        // Width 0 with weight 1 makes the bar take all the row width left after the duration text
        // and, when shown, the full-screen icon.
        barParams.width = 0;
        barParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        barParams.bottomMargin = (int) (((double) 12) * LayoutUtils.scale);
        barParams.weight = 1.0f;
        // Set after construction, so this drawable replaces any progress drawable the themed style
        // supplied.
        seekBar.setProgressDrawable(resources.getDrawable(R.drawable.paid_preview_progress));
        LayoutUtils.finish(seekBar);
        TextView textView4 = new TextView(context);
        linearLayout5.addView(textView4);
        textView4.setId(R.id.inline_seek_bar_duration);
        linearParams = (LinearLayout.LayoutParams) textView4.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.gravity = 8388693;
        // Bottom margin is 6 units against the seek bar's 12, both scaled and truncated: at scale
        // 2 that is 12 px and 24 px.
        linearParams.bottomMargin = (int) (((double) 6) * LayoutUtils.scale);
        textView4.setPadding(0, 0, (int) (((double) 8) * LayoutUtils.scale), 0);
        textView4.setTextSize(0, (float) (((double) 12) * LayoutUtils.scaledDensity));
        textView4.setTextColor(resources.getColor(R.color.white));
        LayoutUtils.finish(textView4);
        ImageView imageView3 = new ImageView(context);
        linearLayout5.addView(imageView3);
        imageView3.setId(R.id.video_full_screen_icon);
        linearParams = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        linearParams.height = (int) (((double) 36) * LayoutUtils.scale);
        // Square 36 units with 8-unit padding, leaving 20 units for the image. It is GONE, so the
        // row gives its width to the seek bar until the icon is shown.
        linearParams.width = linearParams.height;
        auxPadding = (int) (((double) 8) * LayoutUtils.scale);
        imageView3.setPadding(auxPadding, auxPadding, auxPadding, auxPadding);
        imageView3.setImageResource(R.drawable.video_full_screen_icon);
        imageView3.setVisibility(View.GONE);
        LayoutUtils.finish(imageView3);
        LayoutUtils.finish(linearLayout5);
        TextView textView5 = new TextView(context);
        viewGroup.addView(textView5);
        textView5.setId(R.id.debug_text);
        framelayoutparams = (FrameLayout.LayoutParams) textView5.getLayoutParams();
        framelayoutparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        framelayoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        framelayoutparams.gravity = 48;
        textView5.setGravity(Gravity.START);
        textView5.setVisibility(View.GONE);
        textView5.setBackgroundColor(570425344);
        // With a scale below 1 this truncates to 0 px of padding; at scale 1.5 it is 1 px.
        auxPadding = (int) (LayoutUtils.scale * 1.0d);
        textView5.setPadding(auxPadding, auxPadding, auxPadding, auxPadding);
        // 8-unit text, the smallest in this layout: scaledDensity 2 gives 16 px.
        textView5.setTextSize(0, (float) (8.0d * LayoutUtils.scaledDensity));
        textView5.setTextColor(-3342592);
        LayoutUtils.finish(textView5);
        // finish is applied to the parent last, after all of the children added above.
        LayoutUtils.finish(viewGroup);
        return viewGroup;
    }
}
