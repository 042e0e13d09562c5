/*
 * Shows or hides a panel of toggles, with an enter or exit animation, in step with a stored flag
 * and with broadcast actions. The constructor sets the first state from key MICON7 in store
 * MICOFF7, where true means hidden. Later changes arrive as MIC.7.OFF and MIC.7.ON broadcasts,
 * which the two inner receivers turn into GONE or VISIBLE. The receivers are registered only while
 * the view is attached to a window.
 */
package falling.t.g;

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
	 * This field initializer runs after the LinearLayout super constructor, so getContext() is
	 * already set when ramsiID uses it.
	 */
	LinearLayout toggles = (LinearLayout) this.findViewById(ramsiID("content7","id"));
	/**
	 * Nongol plays as the panel appears and Ngilang as it goes; both are loaded once in the
	 * constructor and reused by the receivers.
	 */
	Animation Nongol;
	Animation Ngilang;
	
	public int ramsiID(String fileName, String ressourceType) {
		return getContext().getResources().getIdentifier(fileName,
				ressourceType, getContext().getPackageName());
	}
	
   public Content(Context context, AttributeSet attrs) {
      super(context, attrs);

      Nongol = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_on","anim"));
      Ngilang = AnimationUtils.loadAnimation(context,ramsiID("mua_icon_off","anim"));
    
      boolean on;
      
      SharedPreferences micon = context.getSharedPreferences("MICOFF7", Context.MODE_PRIVATE);
      // Here an absent key reads as false, so the panel starts shown, as Button does.
      on = micon.getBoolean("MICON7", false);
      
      if (on!=true)
      {
    	  toggles.setVisibility(View.VISIBLE);
    	  toggles.startAnimation(Nongol);
      }
      else
      {
    	  toggles.setVisibility(View.GONE);
    	  toggles.startAnimation(Ngilang);
      }
      
   }

   /**
    * Each receiver is created once per view and reused on every attach, so the instance that is
    * unregistered is the one that was registered.
    */
   Content.OffReceiver offreceive = new OffReceiver();
   Content.OnReceiver onreceive = new OnReceiver();

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      getContext().registerReceiver(offreceive, new IntentFilter("MIC.7.OFF"));
      getContext().registerReceiver(onreceive, new IntentFilter("MIC.7.ON"));
   }

   @Override
   protected void onDetachedFromWindow() {
      // Unregistering pairs with the registration in onAttachedToWindow; Android throws if asked
      // to unregister a receiver that is not registered.
      getContext().unregisterReceiver(offreceive);
      getContext().unregisterReceiver(onreceive);
      super.onDetachedFromWindow();
   }
   
   class OffReceiver extends BroadcastReceiver
   {
       @Override
       public void onReceive(Context context, Intent intent)
       {
    	    // GONE takes the panel out of layout, so neighbouring views take up its space.
    	    Content.this.toggles.setVisibility(View.GONE);
        	Content.this.toggles.startAnimation(Content.this.Ngilang);
       }
       
   }
   
   class OnReceiver extends BroadcastReceiver
   {
       @Override
       public void onReceive(Context context, Intent intent)
       {
    	    Content.this.toggles.setVisibility(View.VISIBLE);
        	Content.this.toggles.startAnimation(Content.this.Nongol);
       }
       
   }

   
}
