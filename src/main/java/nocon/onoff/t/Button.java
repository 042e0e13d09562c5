/*
 * Shows a toggle image whose selected state is kept in the private preference file MICOFF20 under
 * the key MICON20 and announced by broadcasting MIC.20.ON or MIC.20.OFF. The constructor restores
 * the state from that key and attaches ToggleClickListener, which flips it on each tap. The key
 * holds true when the view is deselected and false when it is selected, and the matching Content
 * listens for the same two actions.
 */
package nocon.onoff.t;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {
	
	/**
	 * Each tap flips the selection, broadcasts the new state, then writes the opposite boolean to
	 * MICON20, so after an off tap the key is true.
	 */
	class ToggleClickListener implements OnClickListener {  
		private final Context context;

	    ToggleClickListener(Context context) {  
	            this.context = context;  
	    }
	    
	    @Override  
	    public void onClick(View v) {  
	    	if(v.isSelected()) {
	    		v.setSelected(false);
	    		Intent broadcast = new Intent();
	    		broadcast.setAction("MIC.20.OFF");
	    		context.sendBroadcast(broadcast);
	    		
	    		//simpen preference
	    		SharedPreferences appPref = context.getSharedPreferences("MICOFF20",Context.MODE_PRIVATE);
	    		SharedPreferences.Editor prefEdittor = appPref.edit();;
	    		prefEdittor.putBoolean("MICON20", true);
	    		// commit writes synchronously and returns only once the value is stored, so a
	    		// Content built right after this sees it.
	    		prefEdittor.commit();
	    	}
	    	else {
	    		v.setSelected(true);
	    		Intent broadcast = new Intent();
	    		broadcast.setAction("MIC.20.ON");
	    		context.sendBroadcast(broadcast);
	    		
	    		//simpen preference
	    		SharedPreferences appPref = context.getSharedPreferences("MICOFF20",Context.MODE_PRIVATE);
	    		SharedPreferences.Editor prefEdittor = appPref.edit();;
	    		prefEdittor.putBoolean("MICON20", false);
	    		prefEdittor.commit();
	    	}
	    }  
	}  

	
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ImageView mic;
		Boolean isOn;
		// An ImageView has no children, so this lookup can only return this view, and only when
		// its id is the one named button20.
		mic = (ImageView) findViewById(ramsiID("button20", "id"));
		mic.setImageResource(ramsiID("mua","drawable"));
		
		//baca preference
		SharedPreferences appPref = context.getSharedPreferences("MICOFF20",Context.MODE_PRIVATE);
		// With no stored key the default false makes the view start selected.
		isOn = appPref.getBoolean("MICON20", false);
		if(isOn == false) {
			mic.setSelected(true);
		}
		else {
			mic.setSelected(false);
		}
		
		mic.setOnClickListener(new ToggleClickListener(context));
	}
	public int ramsiID (String name, String str) {//resolve resource name into id
		// getIdentifier returns 0 when no resource of that name and type exists in the app
		// package.
		return getContext().getResources().getIdentifier(name, str, getContext().getPackageName());            
	}
}
