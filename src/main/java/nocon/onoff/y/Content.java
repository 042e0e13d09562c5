/*
 * A panel that follows the toggle keyed "MICON25" in the preferences "MICOFF25". It starts visible
 * with Nongol when the value is false or missing, and gone with Ngilang when it is true. Receivers
 * for "MIC.25.OFF" and "MIC.25.ON" then hide and show it. They are registered in the constructor,
 * and the receiversRegistered flag keeps attach and detach from registering them twice or
 * unregistering them when absent. A detached panel can re-register them on its next attach.
 */
package nocon.onoff.y;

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
	 * This runs right after super() and before the constructor body, while no children exist. Only
	 * this layout can match, so it must carry the id content25.
	 */
	LinearLayout toggles =(LinearLayout) findViewById(ramsiID("content25", "id"));
	Animation Nongol;
	Animation Ngilang;
	HideReceiver hideReceiver;
	ShowReceiver showReceiver;
	boolean receiversRegistered;
	public Content(final Context context, AttributeSet attrs) {
		super(context, attrs);
		Nongol = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_on", "anim"));
		Ngilang = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_off", "anim"));
		final SharedPreferences prefs = context.getSharedPreferences("MICOFF25", Context.MODE_PRIVATE);
		// Here a missing key reads as false, so the panel starts shown, matching Button, which
		// defaults this key to false.
		boolean switchon = prefs.getBoolean("MICON25",false);
		if(!switchon)
    	{

			toggles.setVisibility(View.VISIBLE);
        	toggles.startAnimation(Nongol);
    	}
    	else
    	{
    		toggles.setVisibility(View.GONE);
        	toggles.startAnimation(Ngilang);
    		
    	}
    	
    	hideReceiver = new HideReceiver();
    	showReceiver = new ShowReceiver();
    	// Registering here lets the panel react to broadcasts before it is attached to a window.
    	context.registerReceiver(hideReceiver, new IntentFilter("MIC.25.OFF"));
    	context.registerReceiver(showReceiver, new IntentFilter("MIC.25.ON"));
    	receiversRegistered = true;
		
	}
	class HideReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			toggles.setVisibility(View.GONE);
        	toggles.startAnimation(Ngilang);
			
		}
		
	}
	
	class ShowReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			toggles.setVisibility(View.VISIBLE);
        	toggles.startAnimation(Nongol);
		}
		
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach after construction finds the flag already set and does nothing.
		if (!receiversRegistered) {
			getContext().registerReceiver(hideReceiver, new IntentFilter("MIC.25.OFF"));
			getContext().registerReceiver(showReceiver, new IntentFilter("MIC.25.ON"));
			receiversRegistered = true;
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// Unregistering only when the flag is set, and then clearing it, lets a later attach
		// restore the receivers.
		if (receiversRegistered) {
			getContext().unregisterReceiver(hideReceiver);
			getContext().unregisterReceiver(showReceiver);
			receiversRegistered = false;
		}
		super.onDetachedFromWindow();
	}
	/**
	 * getIdentifier searches the app's own package for a resource of this name and type, and
	 * returns 0 when none is found.
	 */
	public int ramsiID(String name, String Type) { 
		return getContext().getResources().getIdentifier(name, Type, getContext().getPackageName());
	}

}
