/*
 * Switches a ViewFlipper between its first and second child when the tab strip broadcasts
 * FLIP_TO_PAGE1 or FLIP_TO_PAGE2. Both receivers are built in the constructor and are registered
 * only while the view is attached to a window. Each receiver sets the displayed child and then
 * loads the in and out animations from anim resources.
 */
package jeck.emiaj.TwoFlippers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MultiPanelFlipper extends ViewFlipper {

	/**
	 * VF is looked up by the id name "Jec2flippers" at field initialisation, after the super
	 * constructor runs, and the receivers act on VF rather than directly on this view.
	 */
	ViewFlipper VF = (ViewFlipper)findViewById(setResource("Jec2flippers", "id"));

	public int setResource(String imageResource, String folderName){
		return getContext().getResources().getIdentifier(imageResource, folderName, getContext().getPackageName());
	}

	private FlipToPage1Receiver flipReceiver1;
	private FlipToPage2Receiver flipReceiver2;

	public MultiPanelFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);

		flipReceiver1 = new FlipToPage1Receiver(context);
		flipReceiver2 = new FlipToPage2Receiver(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().registerReceiver(flipReceiver1, new IntentFilter("ExampleDev.2tabs.FLIP_TO_PAGE1"));
		getContext().registerReceiver(flipReceiver2, new IntentFilter("ExampleDev.2tabs.FLIP_TO_PAGE2"));			
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(flipReceiver1);
		getContext().unregisterReceiver(flipReceiver2);
		super.onDetachedFromWindow();
	}


	class FlipToPage1Receiver extends BroadcastReceiver
	{
		private final Context context;

		FlipToPage1Receiver(Context context)
		{
			this.context = context;
		}

		@Override
		public void onReceive(Context colntext, Intent intent) {
			// setDisplayedChild runs with the animations already set, so the ones set on the next
			// two lines take effect from the next flip.
			VF.setDisplayedChild(0);
			VF.setInAnimation(context, setResource("jeck_from_middle", "anim"));
			VF.setOutAnimation(context, setResource("jeck_to_middle", "anim"));		
		}
	}

	class FlipToPage2Receiver extends BroadcastReceiver{
		private final Context context;

		FlipToPage2Receiver(Context context)
		{
			this.context = context;
		}

		@Override
		public void onReceive(Context colntext, Intent intent) {
			VF.setDisplayedChild(1);
			VF.setInAnimation(context, setResource("jeck_from_middle", "anim"));
			VF.setOutAnimation(context, setResource("jeck_to_middle", "anim"));	

		}
	}
}
