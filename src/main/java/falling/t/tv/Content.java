/*
 * Shows or hides the TV panel with animations, first from key MICONTV in store MICOFFTV, where
 * true means hidden, then from MIC.TV.OFF and MIC.TV.ON broadcasts. The constructor registers both
 * receivers and sets a flag; attach and detach then add or remove them only when the flag says
 * they are missing or present.
 */
package falling.t.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class Content extends LinearLayout {

	/**
	 * This initializer runs after the super constructor, so getContext() is already set when
	 * ramsiID uses it.
	 */
	LinearLayout toggles = (LinearLayout) this
			.findViewById(ramsiID("contenttv", "id"));
	Animation Nongol;
	Animation Ngilang;
	/**
	 * Kept for the view's lifetime so that the same instances are registered and unregistered.
	 */
	private OffReceiver offreceive;
	private OnReceiver onreceive;
	/**
	 * True while both receivers are registered; it keeps register and unregister calls in pairs.
	 */
	private boolean registered;
	
	public int ramsiID(String fileName, String ressourceType) {
		return getContext().getResources().getIdentifier(fileName,
				ressourceType, getContext().getPackageName());
	}

	public Content(Context context, AttributeSet attrs) {
		super(context, attrs);

      Nongol = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_on","anim"));
      Ngilang = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_off","anim"));
      
		boolean on;

		SharedPreferences micon = context.getSharedPreferences("MICOFFTV", Context.MODE_PRIVATE);
		// Here an absent key reads as false, so the panel starts shown, as Button does.
		on = micon.getBoolean("MICONTV", false);

		if (on != true) {
			toggles.setVisibility(View.VISIBLE);
			toggles.startAnimation(Nongol);
		} else {
			toggles.setVisibility(View.GONE);
			toggles.startAnimation(Ngilang);
		}

		offreceive = new OffReceiver();
		onreceive = new OnReceiver();
		// Registering here means broadcasts are heard before attach, so the first
		// onAttachedToWindow finds the flag set and does nothing.
		context.registerReceiver(offreceive, new IntentFilter("MIC.TV.OFF"));
		context.registerReceiver(onreceive, new IntentFilter("MIC.TV.ON"));
		registered = true;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is false here only after a detach, so re-attaching starts listening again.
		if (!registered) {
			getContext().registerReceiver(offreceive, new IntentFilter("MIC.TV.OFF"));
			getContext().registerReceiver(onreceive, new IntentFilter("MIC.TV.ON"));
			registered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Guarded because Android throws when asked to unregister a receiver that is not
		// registered.
		if (registered) {
			getContext().unregisterReceiver(offreceive);
			getContext().unregisterReceiver(onreceive);
			registered = false;
		}
		super.onDetachedFromWindow();
	}

	class OffReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Hides the panel and plays the exit animation on each OFF broadcast, even if it is
			// already hidden.
			Content.this.toggles.setVisibility(View.GONE);
			Content.this.toggles.startAnimation(Content.this.Ngilang);
		}

	}

	class OnReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the panel and plays the enter animation on each ON broadcast.
			Content.this.toggles.setVisibility(View.VISIBLE);
			Content.this.toggles.startAnimation(Content.this.Nongol);
		}

	}

}
