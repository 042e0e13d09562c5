/*
 * Shows a toggle image whose selected state follows a stored flag; each tap flips that state,
 * broadcasts an on or off action, and saves the new flag. The key MICON7 in store MICOFF7 is true
 * when the panel is off, so selected means on. The Content view in this package reads the same key
 * and listens for the same MIC.7 actions to show or hide its panel.
 */
package falling.t.g;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {
    
	/**
	 * Looks up a resource id by name and type within the app's own package; the Android lookup
	 * returns 0 when no such resource exists.
	 */
	public int ramsiID(String fileName, String ressourceType) {
		return getContext().getResources().getIdentifier(fileName,
				ressourceType, getContext().getPackageName());
	}
	
   public Button(Context context, AttributeSet attrs) {
      super(context, attrs);
      
      
      ImageView button = (ImageView) this.findViewById(ramsiID("button7","id"));
      boolean on;
      
      button.setImageResource(ramsiID("mua_icon_sw","drawable"));
      
      SharedPreferences micon = context.getSharedPreferences("MICOFF7", Context.MODE_PRIVATE);
      on = micon.getBoolean("MICON7", false);
      
      // The stored flag is inverted here: false means on, so the button is selected and its panel
      // is shown.
      if (on!=true)
      {
    	  button.setSelected(true);
      }
      else
      {
    	  button.setSelected(false);
      }
      button.setOnClickListener(new ToggleClickListener(context));
    
   }

   class ToggleClickListener implements android.view.View.OnClickListener {
	   
	  private final Context context;
	
      ToggleClickListener(Context _context)
      {
    	  context = _context;
      }
      @Override
      public void onClick(View v) {

         // For example, on the first tap after install the button is selected: it becomes
         // unselected, MIC.7.OFF is sent, and MICON7 becomes true, so the panel also starts hidden
         // next time.
         if (v.isSelected()) {

            v.setSelected(false);   
            Intent i = new Intent();
            i.setAction("MIC.7.OFF");
            context.sendBroadcast(i);
            SharedPreferences micon = context.getSharedPreferences("MICOFF7", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = micon.edit();
            editor.putBoolean("MICON7", true);
            // commit writes synchronously, so the flag is on disk before the handler returns.
            editor.commit();

         } else {
            v.setSelected(true);  
            Intent i = new Intent();
            i.setAction("MIC.7.ON");
            context.sendBroadcast(i);
            SharedPreferences micon = context.getSharedPreferences("MICOFF7", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = micon.edit();
            editor.putBoolean("MICON7", false);
            editor.commit();
         }

      }
   }
}
