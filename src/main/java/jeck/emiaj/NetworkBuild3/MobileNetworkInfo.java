/*
 * Builds a panel that, once inflated, shows a snapshot of the phone's telephony and SIM details
 * from TelephonyManager plus the country and network codes from the resource configuration. All
 * the work happens in the constructor. It inflates a layout found by name, derives a coarse
 * network label, and turns each value into a string ending in a newline. It then looks up each
 * TextView by resource name and sets its text and a font from the assets. Values are read only
 * once, so the panel does not change if the network or SIM changes later.
 */
package jeck.emiaj.NetworkBuild3;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MobileNetworkInfo extends LinearLayout 
{
	/**
	 * Resolves a resource ID from its name and type in this app's package, so the layout and views
	 * are found by string rather than by generated constants; getIdentifier returns 0 when no
	 * resource matches.
	 */
	private int setResource(String var,String res)
	{
		return getContext().getResources().getIdentifier(var, res, getContext().getPackageName());
	}

	public MobileNetworkInfo(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating with this view as the root attaches the layout's children to this
		// LinearLayout, which is what lets the findViewById calls below reach them.
		LayoutInflater.from(getContext()).inflate(setResource("jeck_mobile_network", "layout"), this);
		
		LinearLayout linearLayout = (LinearLayout) findViewById(setResource("jeckMobileNetwork", "id"));

		// This calls the local helper at the bottom of the class, which returns the view's own
		// context rather than the application context.
		Context context1 = getApplicationContext();
		
		// Every value below comes from this one TelephonyManager; when a getter returns a null
		// String, append writes the word null into the text.
		TelephonyManager tm = (TelephonyManager) context1.getSystemService(Context.TELEPHONY_SERVICE);		
		
		// Starts empty, so a phone that matches none of the checks below shows a blank network
		// type line.
		String networkTypeStr = "";
		
		// later checks win, so the phone type takes precedence over the network type
		if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) 
		{
            networkTypeStr = "GSM";
        }

        if (tm.getNetworkType() == 2)
        {
            networkTypeStr = "GSM";
        }
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) 
        {
            networkTypeStr = "GSM";
        }

        // For example, a phone reporting GPRS data but a CDMA phone type ends up labelled CDMA,
        // because this check runs last.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
        {
            networkTypeStr = "CDMA";
        }
		
		// Each field below follows the same pattern: the empty appends add nothing, so the buffer
		// holds just the value followed by a newline, e.g. a value abc becomes abc and a line
		// break.
		StringBuffer deviceId = new StringBuffer();
		deviceId.append("");
		deviceId.append(new StringBuffer()
		.append("")
		.append(tm.getDeviceId())
		.toString())
		.append("\n");
		 StringBuffer softwareVersion = new StringBuffer();
		 softwareVersion.append("");
		 softwareVersion.append(new StringBuffer()
		 .append("")
		 .append(tm.getDeviceSoftwareVersion())
		 .toString())
		 .append("\n");

		 StringBuffer line1Number = new StringBuffer();
		 line1Number.append("");
		 line1Number.append(new StringBuffer()
		 .append("")
		 .append(tm.getLine1Number())
		 .toString())
		 .append("\n");

		StringBuffer networkCountryIso = new StringBuffer();
		networkCountryIso.append("");
		networkCountryIso.append(new StringBuffer()
		.append("")
		.append(tm.getNetworkCountryIso())
		.toString())
		.append("\n");

		StringBuffer networkOperator = new StringBuffer();
		networkOperator.append("");
		networkOperator.append(new StringBuffer()
		.append("")
		.append(tm.getNetworkOperator())
		.toString())
		.append("\n");

		StringBuffer networkOperatorName = new StringBuffer();
		networkOperatorName.append("");
		networkOperatorName.append(new StringBuffer()
		.append("")
		.append(tm.getNetworkOperatorName())
		.toString())
		.append("\n");

		StringBuffer networkType = new StringBuffer();
		networkType.append("");
		networkType.append(new StringBuffer()
		.append("")
		.append(networkTypeStr)
		.toString())
		.append("\n");

		StringBuffer simCountryIso = new StringBuffer();
		simCountryIso.append("");
		simCountryIso.append(new StringBuffer()
		.append("")
		.append(tm.getSimCountryIso())
		.toString())
		.append("\n");

		StringBuffer simOperator = new StringBuffer();
		simOperator.append("");
		simOperator.append(new StringBuffer()
		.append("")
		.append(tm.getSimOperator())
		.toString())
		.append("\n");

		StringBuffer simOperatorName = new StringBuffer();
		simOperatorName.append("");
		simOperatorName.append(new StringBuffer()
		.append("")
		.append(tm.getSimOperatorName())
		.toString())
		.append("\n");

		StringBuffer simSerialNumber = new StringBuffer();
		simSerialNumber.append("");
		simSerialNumber.append(new StringBuffer()
		.append("")
		.append(tm.getSimSerialNumber())
		.toString())
		.append("\n");

		StringBuffer simState = new StringBuffer();
		simState.append("");
		// getSimState returns an int, so this line shows the numeric state code rather than a
		// readable name.
		simState.append(new StringBuffer()
		.append("")
		.append(tm.getSimState())
		.toString())
		.append("\n");

		StringBuffer subscriberId = new StringBuffer();
		subscriberId.append("");
		subscriberId.append(new StringBuffer()
		.append("")
		.append(tm.getSubscriberId())
		.toString())
		.append("\n");

		
		StringBuffer voiceMailNumber = new StringBuffer();
		voiceMailNumber.append("");
		voiceMailNumber.append(new StringBuffer()
		.append("")
		.append(tm.getVoiceMailNumber())
		.toString())
		.append("\n");
		
		// These codes come from the resource configuration, not from TelephonyManager; both are
		// ints and read as 0 when undefined.
		int mcc = context1.getResources().getConfiguration().mcc;
		int mnc = context1.getResources().getConfiguration().mnc;
		
		// String.valueOf gives the decimal text of the int, so an mcc of 310 shows as 310 followed
		// by a newline, and an undefined one shows as 0.
		StringBuffer mccText = new StringBuffer();
		mccText.append("");
		mccText.append(new StringBuffer()
		.append("")
		.append(String.valueOf(mcc))
		.toString())
		.append("\n");
		
		StringBuffer mncText = new StringBuffer();
		mncText.append("");
		mncText.append(new StringBuffer()
		.append("")
		.append(String.valueOf(mnc))
		.toString())
		.append("\n");
		
		// Each lookup below assumes the named id exists in the inflated layout; if it is absent,
		// findViewById returns null and the setText call on the next line throws.
		TextView title = (TextView) findViewById(setResource("jeckTitle", "id"));		
		title.setText("MOBILE NETWORK INFO");
		// The title uses its own font file, while every data line below uses a second font that
		// each row loads through its own createFromAsset call.
		title.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_Machinegun.ttf"));
		
		// Rows are filled in the same order the values were built above, each pairing one buffer
		// with the TextView whose id name is given here.
		TextView TV = (TextView) findViewById(setResource("device", "id"));
		TV.setText(deviceId.toString());
		TV.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV2 = (TextView) findViewById(setResource("dsv", "id"));
		TV2.setText(softwareVersion.toString());
		TV2.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV3 = (TextView) findViewById(setResource("ln1", "id"));
		TV3.setText(line1Number.toString());
		TV3.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV4 = (TextView) findViewById(setResource("iso", "id"));
		TV4.setText(networkCountryIso.toString());
		TV4.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV5 = (TextView) findViewById(setResource("operator", "id"));
		TV5.setText(networkOperator.toString());
		TV5.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV6 = (TextView) findViewById(setResource("operatorname", "id"));
		TV6.setText(networkOperatorName.toString());
		TV6.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV7 = (TextView) findViewById(setResource("networktype", "id"));
		TV7.setText(networkType.toString());
		TV7.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));

		TextView TV8 = (TextView) findViewById(setResource("sciso", "id"));
		TV8.setText(simCountryIso.toString());
		TV8.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV9 = (TextView) findViewById(setResource("simOperator", "id"));
		TV9.setText(simOperator.toString());
		TV9.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV10 = (TextView) findViewById(setResource("simOperatorName", "id"));
		TV10.setText(simOperatorName.toString());
		TV10.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV11 = (TextView) findViewById(setResource("ssn", "id"));
		TV11.setText(simSerialNumber.toString());
		TV11.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV12 = (TextView) findViewById(setResource("ss", "id"));
		TV12.setText(simState.toString());
		TV12.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV13 = (TextView) findViewById(setResource("subscriberid", "id"));
		TV13.setText(subscriberId.toString());
		TV13.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV14 = (TextView) findViewById(setResource("vmn", "id"));
		TV14.setText(voiceMailNumber.toString());
		TV14.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV15 = (TextView) findViewById(setResource("mcc", "id"));
		TV15.setText(mccText.toString());
		TV15.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		
		TextView TV16 = (TextView) findViewById(setResource("mnc", "id"));
		TV16.setText(mncText.toString());
		TV16.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
	}
	/**
	 * Returns the view's context rather than the application's, so the TelephonyManager and
	 * configuration above come from whatever context inflated this view.
	 */
	private Context getApplicationContext() {
		return getContext();
	}

	}
