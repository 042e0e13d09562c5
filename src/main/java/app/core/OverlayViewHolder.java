/*
 * A plain holder pairing an overlay's image view with its text view; both fields start null.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

public final class OverlayViewHolder {
    public ImageView imageView;
    public TextView textView;
}
