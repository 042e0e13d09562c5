/*
 * Mutable holder for a single view reference.
 */
package app.core;

import android.view.View;

public final class ViewHolder2 {
    public View view;
}
