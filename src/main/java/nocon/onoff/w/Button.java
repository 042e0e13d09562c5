/*
 * An image view that acts as a toggle. The constructor sets its drawable and sets its selected
 * state from the boolean "MICON23" in the preferences "MICOFF23". Each click flips the selection,
 * broadcasts "MIC.23.OFF" or "MIC.23.ON", and saves the new value. The Content panel in this
 * package listens for those broadcasts.
 */
package nocon.onoff.w;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Button extends ImageView {


	public Button(final Context context, AttributeSet attr) {
		super(context, attr);
		
		// A plain ImageView has no children, so this lookup can match only this view. The view
		// must be declared with the id button23, or the lookup returns null.
		ImageView imageView=(ImageView) this.findViewById(ramsiID("button23", "id"));

		
		imageView.setImageResource(ramsiID("mua", "drawable"));
		final SharedPreferences prefs = context.getSharedPreferences("MICOFF23", Context.MODE_PRIVATE);
		boolean switchon = prefs.getBoolean("MICON23",false);

		// A stored true maps to unselected. A stored false or a missing key maps to selected, so
		// the button starts selected on first use.
		if (switchon) {
			imageView.setSelected(false);
		} else {
			imageView.setSelected(true);
		}
		imageView.setOnClickListener(new ToggleClickListener(context));





	}

	class ToggleClickListener implements OnClickListener {
		private final Context context;

		ToggleClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View view) {

			// Deselecting sends OFF and stores true. Selecting sends ON and stores false. This
			// keeps the stored value the inverse of the selection, as the constructor expects.
			if (view.isSelected()) {
				view.setSelected(false);

				Intent mIntent = new Intent();
				mIntent.setAction("MIC.23.OFF");
				context.sendBroadcast(mIntent);
				SharedPreferences.Editor editor = context.getSharedPreferences("MICOFF23", Context.MODE_PRIVATE).edit(); 

				editor.putBoolean("MICON23", true); 
				editor.commit();

			} else {
				view.setSelected(true);

				Intent mIntent = new Intent();
				mIntent.setAction("MIC.23.ON");
				context.sendBroadcast(mIntent);

				SharedPreferences.Editor editor = context.getSharedPreferences("MICOFF23", Context.MODE_PRIVATE).edit(); 

				editor.putBoolean("MICON23", false); 
				editor.commit(); 
			} 
		} 
	} 


	public int ramsiID(String name, String Type) { 
		return getContext().getResources().getIdentifier(name, Type, getContext().getPackageName());
	}
}
