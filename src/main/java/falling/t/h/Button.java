/*
 * Shows a toggle image for panel 8 whose selected state follows key MICON8 in store MICOFF8, where
 * true means off. Each tap flips the selection, broadcasts MIC.8.OFF or MIC.8.ON, and saves the
 * matching flag; the Content view in this package reacts to those broadcasts.
 */
package falling.t.h;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {

	/**
	 * Resolves a resource name and type to its id within the app's package, or 0 if none exists.
	 */
	public int ramsiID(String fileName, String ressourceType) {
		return getContext().getResources().getIdentifier(fileName,
				ressourceType, getContext().getPackageName());
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);

		ImageView button = (ImageView) this.findViewById(ramsiID("button8",
				"id"));
		boolean on;

		button.setImageResource(ramsiID("mua_icon_sw", "drawable"));

		SharedPreferences micon = context.getSharedPreferences("MICOFF8", Context.MODE_PRIVATE);
		on = micon.getBoolean("MICON8", false);

		// An absent key reads as false, so on a first run the button starts selected, meaning on.
		if (on != true) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
		button.setOnClickListener(new ToggleClickListener(context));

	}

	class ToggleClickListener implements android.view.View.OnClickListener {

		private final Context context;

		ToggleClickListener(Context _context) {
			context = _context;
		}

		@Override
		public void onClick(View v) {

			// The broadcast goes out before the flag is saved, so a receiver reading the
			// preference during onReceive could still see the old value.
			if (v.isSelected()) {

				v.setSelected(false);
				Intent i = new Intent();
				i.setAction("MIC.8.OFF");
				context.sendBroadcast(i);
				SharedPreferences micon = context.getSharedPreferences(
						"MICOFF8", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = micon.edit();
				editor.putBoolean("MICON8", true);
				// commit blocks until written, so the new flag survives an immediate restart.
				editor.commit();

			} else {
				v.setSelected(true);
				Intent i = new Intent();
				i.setAction("MIC.8.ON");
				context.sendBroadcast(i);
				SharedPreferences micon = context.getSharedPreferences(
						"MICOFF8", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = micon.edit();
				editor.putBoolean("MICON8", false);
				editor.commit();
			}

		}
	}
}
