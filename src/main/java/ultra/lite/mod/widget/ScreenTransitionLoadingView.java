/*
 * Inflates a loading layout into this container and styles a progress bar from the active
 * session's properties. Both constructors inflate the layout and then call setup on a horizontal
 * progress delegate built around this view. The static setupProgressBar reads two layer colors, an
 * optional palette and a layout type from the session, then tints the bar's layers and may pin it
 * to the bottom.
 */
package ultra.lite.mod.widget;

import app.core.AppContext;
import app.core.FeatureFlags;
import app.core.HorizontalProgressDelegate;
import core.ProgressDelegate;
import app.core.PropertyReadable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ultra.lite.mod.R;

public class ScreenTransitionLoadingView extends LinearLayout {

	public ScreenTransitionLoadingView(final Context context) {
		super( context );
		initView();
	}

	public ScreenTransitionLoadingView(final Context context, final AttributeSet attrs) {
		super( context, attrs );
		initView();
	}

	private void initView() {
		final LayoutInflater inflater =
				(LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate( R.layout.screen_transition_loading, this, true );
		// The delegate field is already assigned here, because field initializers run after
		// super() and before the rest of the constructor body.
		transitionHelper.setup();
	}

	public static void hide(final ScreenTransitionLoadingView loadingView) {
		loadingView.setVisibilityOnSuper( View.GONE );
	}

	/**
	 * This is true only when a session exists and flag 736 is on; setupProgressBar dereferences
	 * activeSession without a null check.
	 */
	public static boolean isTransitionEnabled() {
		return ( AppContext.instance.activeSession != null
				&& FeatureFlags.isEnabled( 736 ) );
	}

	public ObjectAnimator loadingAnimator;
	public final ProgressDelegate transitionHelper = new HorizontalProgressDelegate( this );
	public short[] paletteData = null;

	public static void setupProgressBar(final ScreenTransitionLoadingView loadingView, final ProgressBar progressBar) {
		final PropertyReadable session = AppContext.instance.activeSession.getProperties();
		Integer colorEark1 = session.getInteger( 407 );
		Integer colorEark2 = session.getInteger( 408 );
		Integer colorPrimeBg = session.getInteger( 654 );
		final boolean isLoadingColorTransitionEnabled =
				FeatureFlags.getBoolean( 1130, false );
		// When flag 1130 is off and property 654 is set, on Lollipop or later, 654 replaces 407 as
		// the color of layer 0.
		if ( !isLoadingColorTransitionEnabled && colorPrimeBg != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			colorEark1 = colorPrimeBg;
		}
		final Integer type = session.getInteger( 409 );
		final int[] palette = session.getIntArray( 480 );
		if ( palette != null ) {
			// Each int is narrowed to a short, which keeps the low 16 bits, so 70000 becomes 4464.
			// A null palette leaves any earlier paletteData in place.
			loadingView.paletteData = new short[palette.length];
			for ( int i = loadingView.paletteData.length - 1; i >= 0; i-- ) {
				loadingView.paletteData[i] = (short) palette[i];
			}
		}
		if ( colorEark1 != null && colorEark2 != null ) {
			// This assumes a layered drawable with at least two layers. SRC paints the layer solid
			// in the color, while SRC_IN keeps the layer's own alpha shape.
			final LayerDrawable progressDrawables = (LayerDrawable) progressBar.getProgressDrawable();
			progressDrawables.getDrawable( 0 ).setColorFilter( colorEark1, isLoadingColorTransitionEnabled
															   ? PorterDuff.Mode.SRC
															   : PorterDuff.Mode.SRC_IN );
			progressDrawables.getDrawable( 1 ).setColorFilter( colorEark2, isLoadingColorTransitionEnabled
															   ? PorterDuff.Mode.SRC
															   : PorterDuff.Mode.SRC_IN );
		}
		// Only type 1 moves the bar; null or any other value leaves its layout untouched.
		if ( type == null || !type.equals( 1 ) ) {
			return;
		}
		// The existing params are copied into LinearLayout params so that a gravity can be set on
		// them.
		final LayoutParams params =
				new LayoutParams( progressBar.getLayoutParams() );
		params.gravity = Gravity.BOTTOM;
		progressBar.setLayoutParams( params );
	}

	// Calls LinearLayout's setVisibility directly, bypassing any subclass override.
	private void setVisibilityOnSuper(final int visibility) {
		super.setVisibility( visibility );
	}
}
