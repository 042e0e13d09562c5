/*
 * Gives a concrete DirectionalAnimationState that uses one shared codec and can start with all
 * four margins at zero. It adds directionYFix to its measured height and quota. It does not paint
 * its children; paintChildren reports an error instead. On detach it restores any saved active
 * view id.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

public final class ScrollableAnimationState extends DirectionalAnimationState {

	/**
	 * This serializer is built once and shared by every instance through getCodec.
	 */
	public static final ShortFieldSerializer DEFAULT_SPEC = new ShortFieldSerializer(DefaultStates.SHORT_STATE);

	@Override
	public MessageCodec getCodec() {
		return DEFAULT_SPEC;
	}
	
	public ScrollableAnimationState() {}

	public ScrollableAnimationState(boolean dynamicHeightWithRelayout) {
		// Each of the four margins is saved before being zeroed, so its earlier value stays
		// recoverable.
		this.saveMarginLeft();
		((ComponentNode) this).marginLeft = 0;
		this.saveMarginTop();
		((ComponentNode) this).marginTop = 0;
		this.saveMarginBottom();
		((ComponentNode) this).marginBottom = 0;
		this.saveMarginRight();
		((ComponentNode) this).marginRight = 0;
		this.dynamicHeightWithRelayout = dynamicHeightWithRelayout;
	}

	@Override
	public final void paintChildren(final PaintCanvas canvas, final int paddingTop, final int paddingBottom) {
		final MScreen state = this.getScreen();
		state.windowManager.errorReporter.reportError((short) 409, null, new UnsupportedOperationException());
	}

	@Override
	public final int getMeasuredHeight() {
		// For example, a measured height of 100 with directionYFix 8 gives 108, and a negative fix
		// shrinks the result.
		return super.getMeasuredHeight() + this.directionYFix;
	}

	@Override
	public final int getQuota() {
		return super.getQuota() + this.directionYFix;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// This runs after the superclass detach and restores the id saved by setActiveViewId, if
		// there is one.
		this.setActiveViewId(null);
	}
}
