/*
 * Shows or hides a child panel based on a saved flag, then follows "MIC.22" on and off broadcasts.
 * The constructor finds the panel and two animations by resource name. It picks the starting
 * visibility and animation from "MICON22" in the "MICOFF22" preferences, then registers both
 * receivers right away. The registered field links the constructor, attach and detach: detach
 * unregisters only when the field is set, and attach registers only when it is clear.
 */
package nocon.onoff.v;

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

	class OffReceiver extends BroadcastReceiver {
		private final Content content;
		
		OffReceiver() {
			content = Content.this;
		}
		
		@Override
	    public void onReceive(Context context, Intent intent) {  
	       content.toggles.setVisibility(View.GONE); 
	       content.toggles.startAnimation(Ngilang);  
	    }
	}
	/**
	 * Shows the panel and starts Nongol on any "MIC.22.ON" broadcast, ignoring the intent's
	 * contents.
	 */
	class OnReceiver extends BroadcastReceiver {
		private final Content content;
		
		OnReceiver() {
			content = Content.this;
		}
		
		@Override
	    public void onReceive(Context context, Intent intent) {  
	       content.toggles.setVisibility(View.VISIBLE);  
	       content.toggles.startAnimation(Nongol);  
	    }
	}
	
	
	LinearLayout toggles;
	Animation Nongol,Ngilang;
	OffReceiver offReceiver;
	OnReceiver onReceiver;
	/**
	 * True from a pair of registerReceiver calls until the matching unregisterReceiver pair; the
	 * constructor sets it to true because it registers.
	 */
	boolean registered;
	public Content(Context context, AttributeSet attrs) {
		super(context, attrs);
		toggles = (LinearLayout) findViewById(ramsiID("content22", "id"));
		Nongol = AnimationUtils.loadAnimation(context, ramsiID("mua_icon_on","anim")); 
	    Ngilang = AnimationUtils.loadAnimation(context, ramsiID("mua_icon_off","anim"));
	    
	    Boolean isOn;
	    //baca preference
	  	SharedPreferences appPref = context.getSharedPreferences("MICOFF22",context.MODE_PRIVATE);
	  	// With nothing stored, the default false starts the panel shown, as Button does.
	  	isOn = appPref.getBoolean("MICON22", false);
	  	// Any stored true takes the else branch and starts the panel hidden with Ngilang.
	  	if (isOn == false) {
	  		toggles.setVisibility(View.VISIBLE);  
		    toggles.startAnimation(Nongol); 
	  	}
	  	else {
	  		toggles.setVisibility(View.GONE); 
	       toggles.startAnimation(Ngilang);  
	  	}
	    
	    offReceiver = new OffReceiver();
	    onReceiver = new OnReceiver();
	    
	    context.registerReceiver(offReceiver, new IntentFilter("MIC.22.OFF"));
  	    context.registerReceiver(onReceiver, new IntentFilter("MIC.22.ON"));
  	    registered = true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Skips the first attach after construction, since the constructor has already registered;
		// after a detach it registers again.
		if (!registered) {
			getContext().registerReceiver(offReceiver, new IntentFilter("MIC.22.OFF"));
			getContext().registerReceiver(onReceiver, new IntentFilter("MIC.22.ON"));
			registered = true;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The check avoids unregistering receivers that are not registered, which would throw
		// IllegalArgumentException.
		if (registered) {
			getContext().unregisterReceiver(offReceiver);
			getContext().unregisterReceiver(onReceiver);
			registered = false;
		}
		super.onDetachedFromWindow();
	}
	
		
	/**
	 * getIdentifier returns 0 when the package has no resource with that name and type.
	 */
	public int ramsiID (String name, String str) {//resolve resource name into id
		return getContext().getResources().getIdentifier(name, str, getContext().getPackageName());            
	}
	
}
