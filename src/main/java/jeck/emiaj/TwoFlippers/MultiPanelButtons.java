/*
 * Builds a horizontal strip of two text tabs with a 1-pixel red divider between them, and sets its
 * layout from stored preferences and from broadcasts. The constructor reads "type" and
 * "Buklat2Visibility" from the "EvoPrefsFile" preferences to decide whether the strip shows and
 * whether the second tab gets any width. While attached to a window the view listens for hide,
 * unhide and layout-change broadcasts; registration in onAttachedToWindow and removal in
 * onDetachedFromWindow must stay paired. Tapping a tab marks it selected, clears the other and
 * broadcasts a flip-to-page action.
 */
package jeck.emiaj.TwoFlippers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiPanelButtons extends LinearLayout {

	TextView buklat1;
	TextView buklat2;
	View divider;
	String message;
	HideBuklat2Receiver hideBuklat2Receiver;
	UnhideBuklat2Receiver unhideBuklat2Receiver;
	LayoutTypeReceiver layoutTypeReceiver;

	/**
	 * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	public int setResource(String imageResource, String folderName)
	{
		return getContext().getResources().getIdentifier(imageResource, folderName,
														  getContext().getPackageName());
	}

	public MultiPanelButtons(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Build the tab strip in code

		buklat1 = new TextView(context);
		buklat2 = new TextView(context);

		buklat1.setBackgroundResource(setResource("jeck_btntabs", "drawable"));
		buklat2.setBackgroundResource(setResource("jeck_btntabs", "drawable"));


		// Convert DIPs To Pixels
		float yourdip = 30;
		float yourmargin = 8;
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts dp to px with rounding: at density 2.0, 30 dp gives (int)60.5 = 60 px, and the
		// 8 dp margin gives 16 px.
		int pixels = (int) (yourdip * scale + 0.5f);
		int marginpixel = (int) (yourmargin * scale + 0.5f);

		buklat1.setGravity(Gravity.CENTER);
		buklat2.setGravity(Gravity.CENTER);

		buklat1.setText("ONCLICKS");
		buklat1.setTextColor(0xffffeb3b);
		buklat1.setShadowLayer(10, 10, 10, Color.rgb(0, 0, 0));
		buklat1.setTypeface(Typeface.createFromAsset(context.getAssets(), "jecktabs.ttf"));

		buklat2.setText("SHOWHIDES");
		buklat2.setTextColor(0xffffeb3b);
		buklat2.setShadowLayer(10, 10, 10, Color.rgb(0, 0, 0));
		buklat2.setTypeface(Typeface.createFromAsset(context.getAssets(), "jecktabs.ttf"));

		divider = new View(context);
		// The divider width is 1 raw pixel and is not scaled by density.
		LayoutParams dividerParams = new LayoutParams(1, //  width
													  LayoutParams.FILL_PARENT); // height

		dividerParams.topMargin = marginpixel;
		dividerParams.bottomMargin = marginpixel;

		divider.setLayoutParams(dividerParams);

		divider.setBackgroundColor(Color.parseColor("#ffff0000"));

		// Zero width with weight 1 makes the LinearLayout split the space left after the divider
		// evenly between the tabs; both tabs share this one params object.
		LayoutParams tabParams = new LayoutParams(0, LayoutParams.FILL_PARENT);
		tabParams.weight = 1;
		tabParams.gravity = Gravity.CENTER;

		buklat1.setLayoutParams(tabParams);
		buklat2.setLayoutParams(tabParams);

		// Add the two tabs with the divider between them

		addView(buklat1);
		addView(divider);
		addView(buklat2);
		// Strip height is the 30 dp value converted above.
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
											  pixels));

		SharedPreferences buklatPrefs = context.getSharedPreferences("EvoPrefsFile", Context.MODE_PRIVATE);
		// A missing "type" falls back to "phablet", so the strip starts visible.
		String layoutType = buklatPrefs.getString("type", "phablet");

		// For "tablet" the next if/else-if chain below matches nothing, so the strip stays hidden;
		// a value other than the three known ones leaves visibility untouched.
		if ("tablet".equals(layoutType)){
			boolean hideBuklat2 = buklatPrefs.getBoolean("Buklat2Visibility", false);
			if (hideBuklat2 == false){
				this.unhideBuklat2();
			}
			else{
				this.hideBuklat2();
			}
			this.hide();
		}

		if ("normal".equals(layoutType)){
			boolean hideBuklat2 = buklatPrefs.getBoolean("Buklat2Visibility", false);
			if (hideBuklat2 == false){
				this.unhideBuklat2();
			}
			else{
				this.hideBuklat2();
			}
			this.hide();
		}

		else if ("phablet".equals(layoutType)){
			this.unhide();
			boolean hideBuklat2 = buklatPrefs.getBoolean("Buklat2Visibility", false);
			if (hideBuklat2 == false){
				this.unhideBuklat2();
			}
			else{
				this.hideBuklat2();
			}
		}

		// The listeners keep the constructor's context and use it to send their broadcasts.
		buklat1.setOnClickListener(new ShowPage1Listener(context));
		buklat2.setOnClickListener(new ShowPage2Listener(context));

		// The receivers are created once here and reused on every attach.
		hideBuklat2Receiver = new HideBuklat2Receiver();
		unhideBuklat2Receiver = new UnhideBuklat2Receiver();
		layoutTypeReceiver = new LayoutTypeReceiver(buklatPrefs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Context context = getContext();
		// These action strings must match the ones senders broadcast, or the receivers never fire.
		context.registerReceiver(hideBuklat2Receiver, new IntentFilter("ExampleDev.2tabs.HIDE_BUKLAT2"));
		context.registerReceiver(unhideBuklat2Receiver, new IntentFilter("ExampleDev.2tabs.UNHIDE_BUKLAT2"));
		context.registerReceiver(layoutTypeReceiver, new IntentFilter("ExampleDev.2tabs.CHANGE_LAYOUT"));
	}

	@Override
	protected void onDetachedFromWindow() {
		Context context = getContext();
		// Each receiver must have been registered on attach, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		context.unregisterReceiver(hideBuklat2Receiver);
		context.unregisterReceiver(unhideBuklat2Receiver);
		context.unregisterReceiver(layoutTypeReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Gives the first tab weight 1.5 and the second none, so the second takes no width; runs when
	 * Buklat2Visibility is true or on HIDE_BUKLAT2.
	 */
	public void hideBuklat2(){

		LayoutParams tabParams1 = new LayoutParams(0, LayoutParams.FILL_PARENT);
		tabParams1.weight = 1.5f;
		tabParams1.gravity = Gravity.CENTER;

		buklat1.setLayoutParams(tabParams1);
		// The second tab gets weight 0 and width 0, so it takes no space; because the first tab is
		// then the only weighted child, any nonzero weight, such as 1.5, gives it all the
		// remaining width.
		buklat2.setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT));
	}

	/**
	 * Gives both tabs one new params object with weight 1, so they split the width evenly again.
	 */
	public void unhideBuklat2(){
		LayoutParams tabParams1 = new LayoutParams(0, LayoutParams.FILL_PARENT);
		tabParams1.weight = 1f;
		tabParams1.gravity = Gravity.CENTER;

		buklat1.setLayoutParams(tabParams1);
		buklat2.setLayoutParams(tabParams1);
	}

	/**
	 * GONE takes the strip out of layout entirely, so no height is reserved for it.
	 */
	public void hide(){
		this.setVisibility(View.GONE);
	}

	public void unhide(){
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * The receivers are inner classes, so they call straight into the enclosing view's methods.
	 */
	class HideBuklat2Receiver extends BroadcastReceiver
	{	
		@Override
		public void onReceive(Context contexto, Intent intent) {
			hideBuklat2();
		}
	}

	class UnhideBuklat2Receiver extends BroadcastReceiver
	{	
		@Override
		public void onReceive(Context contexto, Intent intent) {
			unhideBuklat2();
		}
	}

	class LayoutTypeReceiver extends BroadcastReceiver
	{	
		private final SharedPreferences sharedPreferences;

		LayoutTypeReceiver(SharedPreferences sharedPreferences) {
			this.sharedPreferences = sharedPreferences;
		}


		@Override
		public void onReceive(Context colntext, Intent intent) {


			// The extra is stored in the view's shared message field; a missing extra gives null,
			// which matches no branch and leaves the strip as it is.
			message = intent.getStringExtra("layoutType");

			if ("tablet".equals(message)){
				hide();
			}

			if ("normal".equals(message)){
				hide();
			}

			else if ("phablet".equals(message)){
				// The visibility flag is read again when the broadcast arrives, using the
				// preferences passed in at construction.
				boolean hideBuklat2 = sharedPreferences.getBoolean("Buklat2Visibility", false);
				if (hideBuklat2 == false){
					unhideBuklat2();
				}
				else{
					hideBuklat2();
				}
 				unhide();
			}

		}
	}

	class ShowPage1Listener implements OnClickListener {
		private final Context context;

		ShowPage1Listener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Selecting this tab and clearing the other keeps at most one tab marked active after
			// a tap.
			v.setSelected(true);
			buklat2.setSelected(false);
			Intent intente = new Intent();
			// MultiPanelFlipper's FlipToPage1Receiver handles this action and shows child 0.
			intente.setAction("ExampleDev.2tabs.FLIP_TO_PAGE1");
			context.sendBroadcast(intente);
		}
	}

	class ShowPage2Listener implements OnClickListener {
		private final Context context;

		ShowPage2Listener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			v.setSelected(true);
			buklat1.setSelected(false);
			Intent intente = new Intent();
			intente.setAction("ExampleDev.2tabs.FLIP_TO_PAGE2");
			context.sendBroadcast(intente);		
		}
	}	
}
