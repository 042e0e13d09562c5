/*
 * Hosts a spinner and tints it on request. Only the one-argument constructor inflates the spinner
 * layout; the attribute constructor adds no children.
 */
package ultra.lite.mod.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ultra.lite.mod.R;

public class SpinnerView extends LinearLayout {

	public SpinnerView(final Context context) {
		super( context );
		final LayoutInflater inflater =
				(LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate( R.layout.spinner_view, this, true );
	}

	public SpinnerView(final Context context, final AttributeSet attrs) {
		super( context, attrs );
	}

	/**
	 * MULTIPLY multiplies the drawable's channels by the color, which tints the spinner while
	 * keeping its transparent areas clear.
	 */
	public void setupColor(final int color) {
		((ProgressBar) findViewById( R.id.spinner )).getIndeterminateDrawable()
												    .setColorFilter( color, PorterDuff.Mode.MULTIPLY );
	}
}
