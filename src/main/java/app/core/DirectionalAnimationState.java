/*
 * Keeps horizontal and vertical adjustment values, a relayout switch and an active view id on a
 * ScrollContainer, readable and writable by string key, with unknown keys passed to the
 * superclass. setActiveViewId can override the id for a time by handing the previous value to
 * saveValue under key 400; clearActiveViewId reads that value back.
 */
package app.core;

public abstract class DirectionalAnimationState extends ScrollContainer implements AnimationStateProvider {

	public int directionXFix;
	public int directionYFix;
	public boolean dynamicHeightWithRelayout;
	public short activeViewId;

	public DirectionalAnimationState() {
		this.directionXFix = 0;
		this.directionYFix = 0;
		this.dynamicHeightWithRelayout = false;
	}

	/**
	 * Does nothing when nothing is stored under key 400; otherwise it restores that id and drops
	 * the map once it is empty.
	 */
	public final void clearActiveViewId() {
		if (this.savedValues != null && this.savedValues.containsKey(400)) {
			this.activeViewId = (Short) this.savedValues.remove(400);
			if (this.savedValues.isEmpty()) {
				this.savedValues = null;
			}
		}
	}

	public final void setActiveViewId(final Short activeViewId) {
		if (activeViewId == null) {
			this.clearActiveViewId();
		} else {
			this.saveValue(400, this.activeViewId);
			this.activeViewId = activeViewId;
		}
	}

	@Override
	public final Object getProperty(final String key) {
		switch (key) {
			case "directionXFix":
				return (Integer) this.directionXFix;
			case "directionYFix":
				return (Integer) this.directionYFix;
			case "dynamicHeightWithRelayout":
				return this.dynamicHeightWithRelayout;
			case "activeViewId":
				return (Short) this.activeViewId;
		}
		return super.getProperty(key);
	}

	@Override
	public final void setProperty(final String key, final Object value) {
		switch (key) {
			case "directionXFix":
				this.directionXFix = (Integer) value;
				return;
			case "directionYFix":
				this.directionYFix = (Integer) value;
				return;
			case "dynamicHeightWithRelayout":
				this.dynamicHeightWithRelayout = (Boolean) value;
				return;
			case "activeViewId": {
				final short shortValue = (Short) value;
				// Clearing first restores and removes any saved entry, so this write replaces the
				// id and leaves nothing to restore.
				this.clearActiveViewId();
				this.activeViewId = shortValue;
				return;
			}
		}
		super.setProperty(key, value);
	}

	@Override
	public final void setHScrollInitialIdProperty(final String key, final Object value) {
		switch (key) {
			case "activeViewId":
				// Unlike setProperty, this goes through setActiveViewId, so the old id is saved
				// and can be restored later.
				this.setActiveViewId(((Short) value).shortValue());
				return;
		}
		super.setHScrollInitialIdProperty(key, value);
	}
}
