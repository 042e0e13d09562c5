/*
 * Shows or hides a panel to follow the toggle in this package. The constructor sets the starting
 * visibility from the flag the button writes. Two receivers then apply each later on or off
 * broadcast, with a matching animation. The receivers are created at construction but listen only
 * while the view is attached, registering in onAttachedToWindow and unregistering in
 * onDetachedFromWindow.
 */
package nocon.onoff._4444;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class Content extends LinearLayout 
{
	
	/**
	 * Field initializers run after super() and before the constructor body, when no children have
	 * been added yet. This lookup can therefore match only the view itself, so the view must carry
	 * the id content29.
	 */
	LinearLayout toggles = (LinearLayout) findViewById(ramsiID("content29", "id"));
	Animation Nongol;
	Animation Ngilang;
	private BroadcastReceiver offReceiver;
	private BroadcastReceiver onReceiver;

	public Content(Context context, AttributeSet attrs) 
	{
		
		super(context, attrs);

		// Both animations are loaded once and reused by the start-up branch and by every
		// broadcast.
		Nongol = AnimationUtils.loadAnimation(context, ramsiID("mua_icon_on", "anim"));
		Ngilang = AnimationUtils.loadAnimation(context, ramsiID("mua_icon_off", "anim"));
		
		final SharedPreferences prefs = context.getSharedPreferences("MICOFF29", Context.MODE_PRIVATE);
	    
	    // The flag is read only here; later changes arrive by broadcast. With nothing stored the
	    // panel starts shown, as Button does.
	    Boolean MICON = prefs.getBoolean("MICON29", false);
	    
	    if (MICON == false) 
	    	{
	    
	    		toggles.setVisibility(VISIBLE);
	    		toggles.startAnimation(Nongol);
	    	} 
	    
	    	else 
	    	{
	    	
	    		toggles.setVisibility(GONE);
	    		toggles.startAnimation(Ngilang);
	    		
	    	}

	    
	    class OnReceiver extends BroadcastReceiver 
	    {

			    @Override
			    public void onReceive(Context context, Intent intent) 
			    {
			    	
			    	// Receivers registered through a Context run onReceive on the main thread,
			    	// which lets them change views directly.
			    	toggles.setVisibility(VISIBLE);
			    	toggles.startAnimation(Nongol);
			    }
	    }
	    
	    class OffReceiver extends BroadcastReceiver 
	    {

			    @Override
			    public void onReceive(Context context, Intent intent) 
			    {
			    	
			    	// GONE removes the panel from layout as well as hiding it.
			    	toggles.setVisibility(GONE);
			    	toggles.startAnimation(Ngilang);
			    }
	    }
	    
		offReceiver = new OffReceiver();
		onReceiver = new OnReceiver();
	
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Broadcasts sent while the view is detached are not heard, so the panel can lag the
		// stored flag until it is rebuilt.
		getContext().registerReceiver(offReceiver, new IntentFilter("MIC.29.OFF"));
		getContext().registerReceiver(onReceiver, new IntentFilter("MIC.29.ON"));
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// unregisterReceiver throws if the receiver is not registered, so this relies on each
		// detach following an attach.
		getContext().unregisterReceiver(offReceiver);
		getContext().unregisterReceiver(onReceiver);
		super.onDetachedFromWindow();
	}

	public int ramsiID(String Str, String def)
	{
		
		return getContext().getResources().getIdentifier(Str, def, getContext().getPackageName());
		
	}
	
}
