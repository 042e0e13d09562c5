package app.core;

public final class ScrollableAnimationState extends DirectionalAnimationState {

	public static final ShortFieldSerializer DEFAULT_SPEC = new ShortFieldSerializer(DefaultStates.SHORT_STATE);
	
	public ScrollableAnimationState() {}

	public ScrollableAnimationState(boolean dynamicHeightWithRelayout) {
		// Each margin and the alignment are saved before being zeroed, so their earlier values
		// stay recoverable.
		this.saveMarginLeft();
		((BaseNode) this).marginLeft = 0;
		this.saveMarginTop();
		((BaseNode) this).marginTop = 0;
		this.saveAlignment();
		this.alignment = (short) 0;
		this.saveMarginRight();
		((BaseNode) this).marginRight = 0;
		this.dynamicHeightWithRelayout = dynamicHeightWithRelayout;
	}

	@Override
	public final void paintChildren(final PaintCanvas canvas, final int paddingTop, final int paddingBottom) {
		final DefaultScreenSpec state = this.getScreen();
		// Painting children is not supported here; it reports error 409 instead of throwing.
		state.environment.errorReporter.reportError((short) 409, null, new UnsupportedOperationException());
	}

	@Override
	public final int getMeasuredHeight() {
		// Height and quota both add directionYFix, so they stay consistent with each other.
		return super.getMeasuredHeight() + this.directionYFix;
	}

	@Override
	public final int getQuota() {
		return super.getQuota() + this.directionYFix;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Passing null restores the id saved under key 400, if any.
		this.setActiveViewId(null);
	}
}
