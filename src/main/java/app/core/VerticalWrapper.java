/*
 * Vertical LinearLayout that adds the given view as its child at construction and keeps it in
 * wrappedView.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class VerticalWrapper extends LinearLayout {

	public View wrappedView;

	public VerticalWrapper(Context context, View view) {
		super(context);
		setOrientation(VERTICAL);
		wrappedView = view;
		addView(view);
	}
}
