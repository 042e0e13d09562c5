/*
 * Shows a toggle image for the TV panel whose selected state follows key MICONTV in store
 * MICOFFTV, where true means off. Each tap flips the selection, broadcasts MIC.TV.OFF or
 * MIC.TV.ON, and saves the matching flag; the Content view in this package reacts to those
 * broadcasts.
 */
package falling.t.tv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {

	/**
	 * Resolves a resource name and type to its id in the app's package, or 0 if none exists.
	 */
	public int ramsiID(String fileName, String ressourceType) {
		return getContext().getResources().getIdentifier(fileName,
				ressourceType, getContext().getPackageName());
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);

		ImageView button = (ImageView) this.findViewById(ramsiID("buttontv",
				"id"));
		boolean on;

		button.setImageResource(ramsiID("mua_icon_sw", "drawable"));

		SharedPreferences micon = context.getSharedPreferences("MICOFFTV", Context.MODE_PRIVATE);
		on = micon.getBoolean("MICONTV", false);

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

			// For example, tapping a selected button unselects it, sends MIC.TV.OFF, and stores
			// true, so the next launch starts off.
			if (v.isSelected()) {

				v.setSelected(false);
				Intent i = new Intent();
				i.setAction("MIC.TV.OFF");
				context.sendBroadcast(i);
				SharedPreferences micon = context.getSharedPreferences(
						"MICOFFTV", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = micon.edit();
				editor.putBoolean("MICONTV", true);
				// commit blocks until written, so the new flag is saved before the handler
				// returns.
				editor.commit();

			} else {
				v.setSelected(true);
				Intent i = new Intent();
				i.setAction("MIC.TV.ON");
				context.sendBroadcast(i);
				SharedPreferences micon = context.getSharedPreferences(
						"MICOFFTV", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = micon.edit();
				editor.putBoolean("MICONTV", false);
				editor.commit();
			}

		}
	}
}
