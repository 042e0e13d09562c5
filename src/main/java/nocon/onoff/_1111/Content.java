/*
 * Shows or hides its own layout according to the "MICON26" flag and keeps it in step through the
 * "MIC.26.OFF" and "MIC.26.ON" broadcasts that the package's Button sends. The constructor applies
 * the stored state and registers both receivers. The lifecycle methods unregister them on detach
 * and register them again on attach, and the registered flag keeps each receiver registered at
 * most once.
 */
package nocon.onoff._1111;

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
	 * Field initializers run after super returns, so the id from attrs is already set; with no
	 * children yet, this finds only the view itself when its id matches.
	 */
	LinearLayout toggles = (LinearLayout)findViewById(ramsiID("content26","id"));	
	Animation Nongol, Ngilang;
	OffReceiver off;
	OnReceiver on;
	boolean registered;

	public Content(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Nongol plays whenever the layout is shown and Ngilang whenever it is hidden.
		Nongol = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_on","anim"));
		Ngilang = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_off","anim"));

		SharedPreferences prefs = context.getSharedPreferences("MICOFF26",Context.MODE_PRIVATE);
		// A stored true hides it. With nothing stored, the default false shows it.
		Boolean isON = prefs.getBoolean("MICON26", false);

		if (!(isON)) {
			toggles.setVisibility(View.VISIBLE); 
			toggles.startAnimation(Nongol); }
		else {
			toggles.setVisibility(View.GONE); 
			toggles.startAnimation(Ngilang); }

		off = new OffReceiver();
		on = new OnReceiver();

		context.registerReceiver(off, new IntentFilter("MIC.26.OFF"));
		context.registerReceiver(on, new IntentFilter("MIC.26.ON"));
		// Set here so the first attach after construction does not register a second time.
		registered = true;

	} //public Content

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!registered) {
			getContext().registerReceiver(off, new IntentFilter("MIC.26.OFF"));
			getContext().registerReceiver(on, new IntentFilter("MIC.26.ON"));
			registered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (registered) {
			// getContext() returns the constructor's context, so this unregisters from the context
			// used at registration.
			getContext().unregisterReceiver(off);
			getContext().unregisterReceiver(on);
			registered = false;
		}
		super.onDetachedFromWindow();
	}

	public int ramsiID(String identifier,String type){
		return getContext().getResources().getIdentifier(identifier, type, getContext().getPackageName());		
	}


	class OffReceiver extends BroadcastReceiver {		
		public void onReceive(Context context, Intent intent) {				
			toggles.setVisibility(View.GONE); toggles.startAnimation(Ngilang);
		}				
	}

	class OnReceiver extends BroadcastReceiver {		
		public void onReceive(Context context, Intent intent) {				
			toggles.setVisibility(View.VISIBLE); toggles.startAnimation(Nongol);
		}				
	}	


}
