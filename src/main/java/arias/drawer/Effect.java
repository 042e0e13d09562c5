/*
 * Static helpers that report where a view is drawn, as its layout edge shifted by its translation,
 * and its layout direction, with a fallback for older platforms.
 */
package arias.drawer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

final class Effect {

    @SuppressLint("NewApi")
    static int getLeft(View view) {
        // The float sum is truncated toward zero, so a left edge of 100 with a translation of
        // -10.5 gives 89.
        return (int) (view.getLeft() + view.getTranslationX());
    }

    @SuppressLint("NewApi")
    static int getTop(View view) {
        return (int) (view.getTop() + view.getTranslationY());
    }

    @SuppressLint("NewApi")
    static int getRight(View drawer) {
        return (int) (drawer.getRight() + drawer.getTranslationX());
    }

    @SuppressLint("NewApi")
    static int getLayoutDirection(View dir) {
        // Before API 17 there is no layout direction to read, so left-to-right is assumed.
        return Build.VERSION.SDK_INT >= 17 ? dir.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR;
    }

}
