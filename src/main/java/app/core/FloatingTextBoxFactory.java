/*
 * Builds a FloatingTextBox with a fixed id, sizes it to fill parent when a parent is given, and
 * returns it hidden with GONE, so the caller must make it visible.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.FloatingTextBox;

public final class FloatingTextBoxFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean flag) {
		LayoutUtils.initialize(context.getResources());
		FloatingTextBox floatingTextBox = new FloatingTextBox(context, null);
		floatingTextBox.setId(R.id.floating_textbox);
		// With no parent, no layout params are set at all. When flag is true the box is added to
		// parent; otherwise it only carries params built for parent, and the caller must attach
		// it.
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			if (flag) {
				parent.addView(floatingTextBox);
				layoutParams0 = floatingTextBox.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				floatingTextBox.setLayoutParams(layoutParams0);
			}
			layoutParams0.width = -1; layoutParams0.height = -1;
		}
		floatingTextBox.setVisibility(View.GONE);
		LayoutUtils.finish(floatingTextBox);

		return floatingTextBox;
	}
}
