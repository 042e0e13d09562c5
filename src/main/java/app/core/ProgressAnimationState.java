/*
 * Stores a progress animation's settings and live values as plain fields: auto-play timing,
 * colors, speed, current progress, and the running animation's end value and duration. getProperty
 * and setProperty map each field to a string key of the same name. Any other key goes to
 * ComponentNode, so callers can read and write this node generically.
 */
package app.core;

public class ProgressAnimationState extends ComponentNode implements SortedComponent {
	public boolean pausedInBg;
    public short autoPlayDuration = 0;
    public float autoPlayFrom = -1;
    public String progressSessionId;
    public short progressType = 0;
    public String progressColor;
    public int progressFGColorId;
    public int progressBGColorId;
    public float progressSpeed;
    public short onProgressFinishedActionId;
    public float progress;
	public boolean autoPlayEnabled;
	public boolean animationRunning;
    public float currentAnimationEndValue;
    public long currentAnimationDuration;

	/**
	 * This method is not final, so a subclass can override it; setProperty sends the
	 * autoPlayEnabled key through here, so an override also applies to generic writes.
	 */
	public void setAutoPlayEnabled(boolean enabled) {
		this.autoPlayEnabled = enabled;
	}

	@Override
	public final Object getProperty(final String key) {
		// Primitives come back boxed; for example, a progress of 0.5f returns as a Float and
		// currentAnimationDuration returns as a Long.
		switch (key) {
			case "pausedInBg":
				return (Boolean) this.pausedInBg;
			case "autoPlayDuration":
				return (Short) this.autoPlayDuration;
			case "autoPlayFrom":
				return (Float) this.autoPlayFrom;
			case "progressSessionId":
				return (String) this.progressSessionId;
			case "progressType":
				return (Short) this.progressType;
			case "progressColor":
				return (String) this.progressColor;
			case "progressFGColorId":
				return (Integer) this.progressFGColorId;
			case "progressBGColorId":
				return (Integer) this.progressBGColorId;
			case "progressSpeed":
				return (Float) this.progressSpeed;
			case "onProgressFinishedActionId":
				return (Short) this.onProgressFinishedActionId;
			case "progress":
				return (Float) this.progress;
			case "autoPlayEnabled":
				return (boolean) this.autoPlayEnabled;
			case "animationRunning":
				return (boolean) this.animationRunning;
			case "currentAnimationEndValue":
				return (Float) this.currentAnimationEndValue;
			case "currentAnimationDuration":
				return (Long) this.currentAnimationDuration;
		}
		return super.getProperty(key);
	}

	@Override
	public final void setProperty(final String key, final Object value) {
		// Each value is cast to its field's boxed type. A value of the wrong type throws
		// ClassCastException, and null for a primitive field throws NullPointerException on
		// unboxing; only the two String fields accept null.
		switch (key) {
			case "pausedInBg":
				this.pausedInBg = (Boolean) value;
				return;
			case "autoPlayDuration":
				this.autoPlayDuration = (Short) value;
				return;
			case "autoPlayFrom":
				this.autoPlayFrom = (Float) value;
				return;
			case "progressSessionId":
				this.progressSessionId = (String) value;
				return;
			case "progressType":
				this.progressType = (Short) value;
				return;
			case "progressColor":
				this.progressColor = (String) value;
				return;
			case "progressFGColorId":
				this.progressFGColorId = (Integer) value;
				return;
			case "progressBGColorId":
				this.progressBGColorId = (Integer) value;
				return;
			case "progressSpeed":
				this.progressSpeed = (Float) value;
				return;
			case "onProgressFinishedActionId":
				this.onProgressFinishedActionId = (Short) value;
				return;
			case "progress":
				this.progress = (Float) value;
				return;
			case "autoPlayEnabled":
				this.setAutoPlayEnabled((boolean)(Boolean) value);
				return;
			case "animationRunning":
				this.animationRunning = (Boolean) value;
				return;
			case "currentAnimationEndValue":
				this.currentAnimationEndValue = (Float) value;
				return;
			case "currentAnimationDuration":
				this.currentAnimationDuration = (Long) value;
				return;
		}
		// Any key not matched above is handed on to ComponentNode unchanged.
		super.setProperty(key, value);
	}
}
