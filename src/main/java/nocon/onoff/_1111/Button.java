/*
 * Shows a toggle icon whose selected state follows the boolean "MICON26" in the "MICOFF26"
 * preferences, where false or absent means selected. Each click flips the selection, broadcasts
 * "MIC.26.OFF" or "MIC.26.ON", and stores the matching flag, which the package's Content view
 * reads and listens for.
 */
package nocon.onoff._1111;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {
	public Button(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// A view with no children finds only itself, and only when its own id matches, so the
		// layout must give this button the id looked up here.
		ImageView muaimg= (ImageView)findViewById(ramsiID("button26","id"));
		muaimg.setImageResource(ramsiID("mua","drawable"));

		SharedPreferences prefs = context.getSharedPreferences("MICOFF26",Context.MODE_PRIVATE);
		Boolean isMICON = prefs.getBoolean("MICON26", false);

		// With nothing stored the default is false, so a first run starts selected.
		if (!(isMICON)){
			muaimg.setSelected(true);
		}
		else 
			muaimg.setSelected(false);		

		muaimg.setOnClickListener(new ToggleClickListener(context));

	}
	/**
	 * getIdentifier returns 0 for an unknown name rather than throwing.
	 */
	public int ramsiID(String identifier,String type){
		return getContext().getResources().getIdentifier(identifier, type, getContext().getPackageName());
	}

	class ToggleClickListener implements OnClickListener {
		private final Context context;

		ToggleClickListener(final Context context) {
			this.context = context;
		}

		public void onClick(final View view) {

			// Selected turns to off: the stored flag becomes true, the value Content reads to
			// start hidden.
			if (view.isSelected()){
				view.setSelected(false);
				Intent intent= new Intent();
				intent.setAction("MIC.26.OFF");
				context.sendBroadcast(intent);

				SharedPreferences mic = context.getSharedPreferences("MICOFF26",Context.MODE_PRIVATE);
				Editor editor = mic.edit();
				editor.putBoolean("MICON26", true);
				// commit writes synchronously, so a Content built afterwards sees the new value.
				editor.commit();
			}
			else {
				view.setSelected(true);
				Intent intent= new Intent();
				intent.setAction("MIC.26.ON");
				context.sendBroadcast(intent);

				SharedPreferences mic = context.getSharedPreferences("MICOFF26",Context.MODE_PRIVATE);
				Editor editor = mic.edit();
				editor.putBoolean("MICON26", false);
				editor.commit();
			}

		}
	}

}
