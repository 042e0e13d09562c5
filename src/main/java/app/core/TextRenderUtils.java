/*
 * Static rendering helpers: one merges text content, one refreshes a drawable's state from its
 * view, and one invalidates a host's accessibility state.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.lntho.ComponentHost;
import com.facebook.lntho.TextContent;

import java.util.ArrayList;
import java.util.List;

public final class TextRenderUtils {
	public static TextContent combineText(final List list1) {
		final int size = list1.size();
		// A single element is returned as it is when it is TextContent, otherwise EMPTY. Any other
		// size, zero included, builds a CombinedTextContent from the text items of every
		// TextContent element and skips the rest.
		if (size == 1) {
			final Object combinedContent = list1.get(0);
			if (combinedContent instanceof TextContent) {
				return (TextContent) combinedContent;
			}
			return TextContent.EMPTY;
		} else {
			final List list2 = new ArrayList();
			for (int i = 0; i < size; ++i) {
				final Object get = list1.get(i);
				if (get instanceof TextContent) {
					list2.addAll(((TextContent) get).getTextItems());
				}
			}
			final CombinedTextContent combinedContent2 = new CombinedTextContent(list2);
			return combinedContent2;
		}
	}

	public static void updateDrawableState(final View view, final Drawable drawable, final int n, final ViewRenderState state) {
		// The drawable is refreshed when the render state has a background or bit 0x1 of n is set,
		// so in that case drawable must not be null.
		final boolean b = (state != null && state.hasBackground()) || (n & 0x1) == 0x1;
		if (b && drawable.isStateful()) {
			drawable.setState(view.getDrawableState());
		}
	}

	public static void invalidateAccessibility(final MountItem context) {
		// Content is cast to ComponentHost only when accessibility is enabled.
		if (AccessibilityUtils.get(context).isEnabled()) {
			((ComponentHost) context.content).invalidateAccessibilityState();
		}
	}
}
