/*
 * Static rendering helpers that merge the text items of several text contents into one, copy a
 * view's drawable state onto a stateful drawable, and refresh a host's accessibility state only
 * while accessibility is enabled.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.lntho.ComponentHost;
import com.facebook.lntho.TextContent;

import java.util.ArrayList;
import java.util.List;

public final class TextRenderUtils {
	/**
	 * A single element is returned as is, or EMPTY if it is not a TextContent; any other count,
	 * zero included, builds a new combined content from the items of every TextContent element in
	 * order, skipping other objects.
	 */
	public static TextContent combineText(final List elements) {
		final int size = elements.size();
		if (size == 1) {
			final Object element = elements.get(0);
			if (element instanceof TextContent) {
				return (TextContent) element;
			}
			return TextContent.EMPTY;
		} else {
			final List items = new ArrayList();
			for (int i = 0; i < size; ++i) {
				final Object element = elements.get(i);
				if (element instanceof TextContent) {
					items.addAll(((TextContent) element).getTextItems());
				}
			}
			return new CombinedTextContent(items);
		}
	}

	public static void updateDrawableState(final View view, final Drawable drawable, final int flags, final ViewRenderState state) {
		// state may be null. Bit 0x1 of flags forces the state refresh even without a background.
		final boolean refresh = (state != null && state.hasBackground()) || (flags & 0x1) == 0x1;
		// Only stateful drawables take the view's current state.
		if (refresh && drawable.isStateful()) {
			drawable.setState(view.getDrawableState());
		}
	}

	public static void invalidateAccessibility(final MountItem context) {
		if (AccessibilityUtils.get(context).isEnabled()) {
			((ComponentHost) context.content).invalidateAccessibilityState();
		}
	}
}
