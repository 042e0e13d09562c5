/*
 * Makes this image view a two-state toggle whose state is kept under "MICON30" in the "MICOFF30"
 * preferences. The constructor finds the view through ramsiID, sets its "mua" drawable, and sets
 * its selection from the stored flag: a stored true shows it unselected. Each click flips the
 * selection, sends a "MIC.30.OFF" or "MIC.30.ON" broadcast that the matching Content view handles,
 * and then saves the flag. The saved flag is the inverse of the selection.
 */
package nocon.onoff._5555;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView 
{

	public Button(final Context context, final AttributeSet attrs) 
	{
		super(context, attrs);
		
		// A plain view's findViewById checks only the view itself, so imageview is this Button
		// only when its layout id is the "button30" resource.
		final ImageView imageview = (ImageView) findViewById(ramsiID("button30", "id"));

	    imageview.setImageResource(ramsiID("mua", "drawable"));
	    
	    final SharedPreferences muti = context.getSharedPreferences("MICOFF30",0);
	    
	    // With nothing saved the flag reads false, so the first time the view starts selected.
	    Boolean MICON = muti.getBoolean("MICON30", false);
	    
	    if (MICON == true) {imageview.setSelected(false);} else { imageview.setSelected(true);}
	    
	        class ToggleClickListener implements View.OnClickListener 
	        {
	    
	        	private final Context context;
	
	  
	                ToggleClickListener(Context context) 
	                {
	                	
	                		this.context = context;
	                	
	                }
	                
	                
	                @Override
	                public void onClick(View v) 
	                {
	                	
	                	// A selected view counts as on, so this branch turns it off: it deselects,
	                	// sends the OFF action and saves true.
	                	if(v.isSelected()) 
	                			{
	                		
	                				v.setSelected(false);

	                			Intent Pradode = new Intent();
	                			Pradode.setAction("MIC.30.OFF");
	                			context.sendBroadcast(Pradode);
	                			
	                			//Simpen Data
	                			final SharedPreferences.Editor mbois = muti.edit();
	                			mbois.putBoolean("MICON30", true);
	                			// commit writes synchronously, so the flag is stored before
	                			// onClick returns.
	                			mbois.commit();
	                			
	                			}
	                		
	                		else
	                			{
	                			
	                				v.setSelected(true);
	                			
		                			Intent Pradode = new Intent();
		                			Pradode.setAction("MIC.30.ON");
		                			context.sendBroadcast(Pradode);
		                			
		                			//Simpen Data
		                			final SharedPreferences.Editor mbois = muti.edit();
		                			mbois.putBoolean("MICON30", false);
		                			mbois.commit();
	                			
	                			}
	                }
	        }

		        // The listener uses muti from this constructor, so every click writes to the same
		        // preferences file.
		        imageview.setOnClickListener(new ToggleClickListener(context));    
	}
	
	/**
	 * Looks up a resource by name and type (such as "id", "drawable" or "anim") in this app's
	 * package; getIdentifier returns 0 when no such resource exists.
	 */
	public int ramsiID(String Str, String def)
	{
		
		return getContext().getResources().getIdentifier(Str, def, getContext().getPackageName());
		
	}

}
