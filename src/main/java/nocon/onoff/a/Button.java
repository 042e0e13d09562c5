/*
 * Presents a tap toggle as a selectable image whose state is kept under MICON in the MICOFF
 * preferences. The constructor reads that flag to choose the starting selection. Each tap then
 * flips the selection, broadcasts MIC.1.ON or MIC.1.OFF and stores the inverse flag. Nothing
 * stored reads as false, which starts the image selected.
 */
package nocon.onoff.a;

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
		
		// Since an ImageView has no children, only the view itself can match. It must carry the id
		// button1, or this gives null and setImageResource fails.
		final ImageView imageview = (ImageView) findViewById(ramsiID("button1", "id"));

	    imageview.setImageResource(ramsiID("mua", "drawable"));
	    
	    final SharedPreferences prefs = context.getSharedPreferences("MICOFF", Context.MODE_PRIVATE);
	    
	    Boolean MICON = prefs.getBoolean("MICON", false);
	    
	    // A true flag leaves the image unselected; false or a missing key leaves it selected.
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
	                	
	                	// Example: a first tap on a fresh install finds the image selected,
	                	// deselects it, sends MIC.1.OFF and stores true.
	                	if(v.isSelected()) 
	                			{
	                		
	                				v.setSelected(false);

	                			Intent intent = new Intent();
	                			intent.setAction("MIC.1.OFF");
	                			context.sendBroadcast(intent);
	                			
	                			//Simpen Data
	                			final SharedPreferences.Editor editor = prefs.edit();
	                			editor.putBoolean("MICON", true);
	                			// commit finishes the write before the method continues, so a
	                			// newly built button reads this value.
	                			editor.commit();
	                			
	                			}
	                		
	                		else
	                			{
	                			
	                				v.setSelected(true);
	                			
		                			Intent intent = new Intent();
		                			intent.setAction("MIC.1.ON");
		                			context.sendBroadcast(intent);
		                			
		                			//Simpen Data
		                			final SharedPreferences.Editor editor = prefs.edit();
		                			editor.putBoolean("MICON", false);
		                			editor.commit();
	                			
	                			}
	                }
	        }

		        imageview.setOnClickListener(new ToggleClickListener(context));    
	}
	
	/**
	 * Finds a resource id by name and type in the app's own package, returning 0 when none exists.
	 */
	public int ramsiID(String Str, String def)
	{
		
		return getContext().getResources().getIdentifier(Str, def, getContext().getPackageName());
		
	}

}
