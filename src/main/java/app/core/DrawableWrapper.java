/*
 * A Drawable that holds one replaceable inner drawable and forwards drawing, state, level, alpha,
 * filters, visibility and size queries to it, returning fallbacks such as -1, null or TRANSPARENT
 * when none is set. setDrawable moves the callback and visibility from the old inner drawable to
 * the new one, so the inner drawable's invalidation and scheduling requests come back through the
 * Callback methods and are re-issued as this wrapper's own. draw shifts the canvas to this
 * wrapper's bounds, and the touch methods map event coordinates into that same local space.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public final class DrawableWrapper extends Drawable implements TouchAwareDrawable, Drawable.Callback {
	public Drawable drawable;
	public boolean clipToBounds;

	/**
	 * The inner drawable's setVisible is called only when its visibility differs, so an unchanged
	 * state never triggers a restart; a NullPointerException it throws is swallowed.
	 */
	public static void applyVisibility(DrawableWrapper wrapper, boolean isVisible, boolean restart) {
		if (wrapper.drawable != null && wrapper.drawable.isVisible() != isVisible) {
			try {
				wrapper.drawable.setVisible(isVisible, restart);
			} catch (NullPointerException ex) {
				// Ignore failures from the wrapped drawable
			}
		}
	}

	public void setDrawable(Drawable drawable) {
		final Drawable oldDrawable = this.drawable;
		if (oldDrawable != drawable) {
			if (oldDrawable != null) {
				// The old drawable is hidden and then unlinked, so it stops reporting
				// invalidations and scheduled runnables to this wrapper.
				applyVisibility(this, false, false);
				this.drawable.setCallback(null);
			}
			this.drawable = drawable;
			if (drawable != null) {
				// A new drawable takes on this wrapper's current visibility rather than keeping
				// its own.
				applyVisibility(this, isVisible(), false);
				this.drawable.setCallback(this);
			}

			// Clip ColorDrawable on old platforms and InsetDrawable to the bounds
			final Drawable wrappedDrawable = this.drawable;
			// The flag is read by draw, which then clips to the bounds so these drawables cannot
			// paint outside the wrapper.
			this.clipToBounds = (Build.VERSION.SDK_INT < 11 && wrappedDrawable instanceof ColorDrawable) 
								|| wrappedDrawable instanceof InsetDrawable;

			invalidateSelf();
		}
	}

	@Override
	public boolean updateHotspot(MotionEvent event, View view) {
		final android.graphics.Rect bounds = getBounds();
		// Coordinates become relative to the bounds' top-left, matching the translation in draw;
		// an event at (150, 80) with bounds starting at (100, 50) sets the hotspot to (50, 30).
		final int x = (int) event.getX() - bounds.left;
		final int y = (int) event.getY() - bounds.top;
		drawable.setHotspot(x, y);
		return false;
	}

	@Override
	public boolean isTouchInsideRipple(MotionEvent event) {
		if (Build.VERSION.SDK_INT >= 21) {
			final Drawable wrappedDrawable = this.drawable;
			// Only an ACTION_DOWN on API 21 or later with a RippleDrawable is tested, and the raw
			// event coordinates are checked against the bounds without the offset used in
			// updateHotspot.
			if ((wrappedDrawable instanceof RippleDrawable) && (event.getActionMasked() == 0)) {
				return getBounds().contains((int) event.getX(), (int) event.getY());
			}
		}
		return false;
	}

	@Override
	public int getChangingConfigurations() {
		// With no inner drawable, this and the size getters below report -1.
		return (this.drawable == null) ? -1 : this.drawable.getChangingConfigurations();
	}

	@Override
	public int getMinimumHeight() {
		return (this.drawable == null) ? -1 : this.drawable.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth() {
		return (this.drawable == null) ? -1 : this.drawable.getMinimumWidth();
	}

	@Override
	public boolean getPadding(Rect space) {
		Drawable wrappedDrawable = drawable;
		if (wrappedDrawable == null || !wrappedDrawable.getPadding(space)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isStateful() {
		Drawable wrappedDrawable = drawable;
		if (wrappedDrawable == null || !wrappedDrawable.isStateful()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean setState(int[] state) {
		Drawable wrappedDrawable = drawable;
		if (wrappedDrawable == null || !wrappedDrawable.setState(state)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		// The returned value reflects only the wrapper's own visibility change; the inner drawable
		// is synced afterwards regardless.
		final boolean wasChanged = super.setVisible(visible, restart);
		applyVisibility(this, visible, restart);
		return wasChanged;
	}

	//---------------------------------------------------------------------------
	//
	//                           Drawable Passthrough Override
	//
	//---------------------------------------------------------------------------

	@Override
	public Drawable getCurrent() {
		return (this.drawable == null) ? null : this.drawable.getCurrent();
	}

	@Override
	public int getIntrinsicHeight() {
		return (this.drawable == null) ? -1 : this.drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return (this.drawable == null) ? -1 : this.drawable.getIntrinsicWidth();
	}

	@Override
	public int getOpacity() {
		// An empty wrapper is reported as TRANSPARENT, so nothing behind it is treated as covered.
		return (this.drawable == null) ? PixelFormat.TRANSPARENT : this.drawable.getOpacity();
	}

	@Override
	public int[] getState() {
		return (this.drawable == null) ? null : this.drawable.getState();
	}

	@Override
	public Region getTransparentRegion() {
		return (this.drawable == null) ? null : this.drawable.getTransparentRegion();
	}

	@Override
	public boolean onLevelChange(int value) {
		Drawable wrappedDrawable = drawable;
		// Returns true only when the inner drawable reports that its level changed, which is what
		// signals that a redraw is needed.
		if (wrappedDrawable == null || !wrappedDrawable.setLevel(value)) {
			return false;
		}
		return true;
	}

	//---------------------------------------------------------------------------
	//
	//                               Drawable Override
	//
	//---------------------------------------------------------------------------

	@Override
	public void draw(Canvas canvas) {
		if (drawable == null) {
			return;
		}

		final Rect bounds = getBounds();
		// Saving and restoring to this count keeps the translation and any clip from leaking into
		// the caller's later drawing.
		final int save = canvas.save();
		canvas.translate((float) bounds.left, (float) bounds.top);
		if (this.clipToBounds) {
			canvas.clipRect(0, 0, bounds.width(), bounds.height());
		}
		drawable.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	public void setAlpha(int alpha) {
		if (drawable == null) {
			return;
		}
		drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		if (drawable == null) {
			return;
		}
		drawable.setColorFilter(filter);
	}

	@Override
	public void setChangingConfigurations(int configurations) {
		if (drawable == null) {
			return;
		}
		drawable.setChangingConfigurations(configurations);
	}

	@Override
	public void setDither(boolean dither) {
		if (drawable == null) {
			return;
		}
		drawable.setDither(dither);
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		if (drawable == null) {
			return;
		}
		drawable.setFilterBitmap(filter);
	}

	//---------------------------------------------------------------------------
	//
	//                             Drawable.Callback
	//
	//---------------------------------------------------------------------------

	@Override
	public void invalidateDrawable(Drawable drawable) {
		// An invalidation from the inner drawable redraws the whole wrapper through the wrapper's
		// own callback.
		invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// The runnable and time are passed on unchanged; which drawable asked is not used.
		scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		unscheduleSelf(what);
	}
}
