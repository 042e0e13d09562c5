/*
 * Collects per-view rendering attributes; most fields have a bit in flags that marks them as set.
 * The setters for scale and horizontal translation keep their bit in step with whether the value
 * differs from its default. copyTo merges into another instance only the fields that are marked or
 * hold a non-default value, so partial states can be layered onto one. hasBackground, which
 * updateDrawableState in TextRenderUtils uses, and hasText report whether any field in two
 * attribute groups is present.
 */
package app.core;

import android.util.SparseArray;
import android.view.ViewOutlineProvider;

public final class ViewRenderState {
	public int gravity;
	public int rightPadding;
	public int topPadding;
	public boolean visible;
	public float scaleY;
	public int leftPadding;
	public int bottomPadding;
	public float scaleX;
	public float translationX;
	public float translationY;
	public float translationZ;
	public int flags;
	public Object tag;
	public SparseArray sparseData;
	public ComponentAttribute leftAttr;
	public ComponentAttribute backgroundAttr;
	public ComponentAttribute rightAttr;
	public ComponentAttribute foregroundAttr;
	public ComponentAttribute bottomAttr;
	public String transitionName;
	public CharSequence contentDescription;
	public ComponentAttribute topAttr;
	public ComponentAttribute borderAttr;
	public ComponentAttribute paddingAttr;
	public ComponentAttribute marginAttr;
	public ComponentAttribute widthAttr;
	public ComponentAttribute heightAttr;
	public ComponentAttribute minSizeAttr;
	public ComponentAttribute alphaAttr;
	public CharSequence textContent;
	public float elevation;
	public ViewOutlineProvider outlineProvider;
	public boolean clipped;

	/**
	 * Scales start at 1, and translations, gravity and paddings start at 0; these are the values
	 * whose flag bits stay clear.
	 */
	public ViewRenderState() {
		this.visible = true;
		this.scaleY = 1.0f;
		this.scaleX = 1.0f;
		this.translationX = 0;
		this.translationY = 0;
		this.translationZ = 0;
		this.gravity = 0;
		this.rightPadding = 0;
		this.topPadding = 0;
		this.leftPadding = 0;
		this.bottomPadding = 0;
	}

	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		if (scaleY == 1.0f) {
			// -524289 is the complement of 0x80000, so a scale of exactly 1 clears that bit and
			// any other value sets it.
			this.flags &= -524289;
			return;
		}
		this.flags |= 524288;
	}

	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
		if (scaleX == 1.0f) {
			// -1048577 is the complement of 0x100000, so the bit stays set only while scaleX
			// differs from 1.
			this.flags &= -1048577;
			return;
		}
		this.flags |= 1048576;
	}

	public final void setTranslationX(float translationX) {
		this.translationX = translationX;
		if (translationX == 0.0f) {
			// -2097153 is the complement of 0x200000, so the bit stays set only for a non-zero
			// translation.
			this.flags &= -2097153;
			return;
		}
		this.flags |= 2097152;
	}

	/**
	 * Each marked field is written to the target and its bit is ORed into the target's flags.
	 * Target fields and bits not marked here are left as they are, and object fields are shared by
	 * reference.
	 */
	public final void copyTo(final ViewRenderState state) {
		if ((this.flags & 0x8) != 0x0) {
			state.flags |= 0x8;
			state.leftAttr = this.leftAttr;
		}
		if ((this.flags & 0x10) != 0x0) {
			state.flags |= 0x10;
			state.backgroundAttr = this.backgroundAttr;
		}
		if ((this.flags & 0x20000) != 0x0) {
			state.flags |= 0x20000;
			state.rightAttr = this.rightAttr;
		}
		if ((this.flags & 0x20) != 0x0) {
			state.flags |= 0x20;
			state.foregroundAttr = this.foregroundAttr;
		}
		if ((this.flags & 0x40000) != 0x0) {
			state.flags |= 0x40000;
			state.bottomAttr = this.bottomAttr;
		}
		if ((this.flags & 0x400000) != 0x0) {
			state.flags |= 0x400000;
			state.transitionName = this.transitionName;
		}
		if ((this.flags & 0x1000000) != 0x0) {
			state.flags |= 0x1000000;
			state.contentDescription = this.contentDescription;
		}
		if ((this.flags & 0x40) != 0x0) {
			state.flags |= 0x40;
			state.topAttr = this.topAttr;
		}
		if ((this.flags & 0x80) != 0x0) {
			state.flags |= 0x80;
			state.borderAttr = this.borderAttr;
		}
		if ((this.flags & 0x100) != 0x0) {
			state.flags |= 0x100;
			state.paddingAttr = this.paddingAttr;
		}
		if ((this.flags & 0x200) != 0x0) {
			state.flags |= 0x200;
			state.marginAttr = this.marginAttr;
		}
		if ((this.flags & 0x400) != 0x0) {
			state.flags |= 0x400;
			state.widthAttr = this.widthAttr;
		}
		if ((this.flags & 0x800) != 0x0) {
			state.flags |= 0x800;
			state.heightAttr = this.heightAttr;
		}
		if ((this.flags & 0x1000) != 0x0) {
			state.flags |= 0x1000;
			state.minSizeAttr = this.minSizeAttr;
		}
		if ((this.flags & 0x2000) != 0x0) {
			state.flags |= 0x2000;
			state.alphaAttr = this.alphaAttr;
		}
		if ((this.flags & 0x1) != 0x0) {
			state.flags |= 0x1;
			state.textContent = this.textContent;
		}
		if ((this.flags & 0x4000) != 0x0) {
			state.flags |= 0x4000;
			state.elevation = this.elevation;
		}
		if ((this.flags & 0x8000) != 0x0) {
			state.flags |= 0x8000;
			state.outlineProvider = this.outlineProvider;
		}
		if ((this.flags & 0x10000) != 0x0) {
			state.flags |= 0x10000;
			state.clipped = this.clipped;
		}
		if ((this.flags & 0x800000) != 0x0) {
			state.flags |= 0x800000;
			state.visible = this.visible;
		}
		// tag and sparseData are tested for null rather than by flag; when present they mark the
		// target with bits 0x2 and 0x4.
		if (this.tag != null) {
			state.flags |= 0x2;
			state.tag = this.tag;
		}
		if (this.sparseData != null) {
			state.flags |= 0x4;
			state.sparseData = this.sparseData;
		}
		// Zero leaves the target unchanged, 1 is copied, and any other value is stored as 2; for
		// example, gravity 5 becomes 2 in the target.
		if (this.gravity != 0) {
			if (this.gravity == 1) {
				state.gravity = 1;
			} else {
				state.gravity = 2;
			}
		}
		// Each padding follows the same rule as gravity; for example, a rightPadding of 3 becomes
		// 2.
		if (this.rightPadding != 0) {
			if (this.rightPadding == 1) {
				state.rightPadding = 1;
			} else {
				state.rightPadding = 2;
			}
		}
		if (this.topPadding != 0) {
			if (this.topPadding == 1) {
				state.topPadding = 1;
			} else {
				state.topPadding = 2;
			}
		}
		if (this.bottomPadding != 0) {
			if (this.bottomPadding == 1) {
				state.bottomPadding = 1;
			} else {
				state.bottomPadding = 2;
			}
		}
		if (this.leftPadding != 0) {
			if (this.leftPadding == 1) {
				state.leftPadding = 1;
			} else {
				state.leftPadding = 2;
			}
		}
		// Copying through the setters recomputes the target's bit from the copied value instead of
		// ORing in the source bit.
		if ((this.flags & 0x80000) != 0x0) {
			state.setScaleY(this.scaleY);
		}
		if ((this.flags & 0x100000) != 0x0) {
			state.setScaleX(this.scaleX);
		}
		if ((this.flags & 0x200000) != 0x0) {
			state.setTranslationX(this.translationX);
		}
		// translationY and translationZ have no setter, so the value and its bit are written
		// directly.
		if ((this.flags & 0x2000000) != 0x0) {
			state.translationY = this.translationY;
			state.flags |= 0x2000000;
		}
		if ((this.flags & 0x4000000) != 0x0) {
			state.translationZ = this.translationZ;
			state.flags |= 0x4000000;
		}
	}

	/**
	 * Returns true when any of these four attribute fields is non-null; it checks the fields
	 * themselves, not their flag bits.
	 */
	public final boolean hasBackground() {
		return this.leftAttr != null || this.backgroundAttr != null || this.foregroundAttr != null || this.bottomAttr != null;
	}

	/**
	 * Returns true when any of ten attribute or text fields is non-null, whatever the flags say.
	 */
	public final boolean hasText() {
		return this.topAttr != null || this.borderAttr != null || this.paddingAttr != null || this.marginAttr != null || this.widthAttr != null || this.alphaAttr != null || this.heightAttr != null || this.minSizeAttr != null || this.transitionName != null || this.contentDescription != null;
	}
}
