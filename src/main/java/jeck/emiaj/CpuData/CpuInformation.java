/*
 * Layout that inflates its own child views by resource name, then fills one text view with the CPU
 * ABI followed by the raw lines of /proc/cpuinfo, and titles another, each in a font loaded from
 * assets.
 */
package jeck.emiaj.CpuData;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CpuInformation extends LinearLayout
{
/**
 * Looks a resource up by name and type in this app's package; an unknown name gives 0.
 */
private int getResourceId(String var, String res) {
	return getContext().getResources().getIdentifier(var, res, getContext().getPackageName());
	}
TextView tv;	
TextView tvtitle;
public CpuInformation(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(getContext()).inflate(getResourceId("jeck_cpuinfo", "layout"), this);
		tv = (TextView) this.findViewById(getResourceId("jeckCpuData", "id"));
		tv.setText(getInfo());
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_eurostile.ttf"));
		tvtitle = (TextView) this.findViewById(getResourceId("jeckCpuTitle", "id"));
		tvtitle.setText("cpu information");
		tvtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "jeck_MovieTimes.ttf"));
}	
/**
 * Builds the text: ABI line first, then each cpuinfo line with its newline restored, since
 * readLine strips it. If the file is absent or reading fails partway, whatever was collected so
 * far is returned.
 */
private String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("abi: ").append(Build.CPU_ABI).append("\n");
		if (new File("/proc/cpuinfo").exists()) {

		try {
		BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
		String aLine;
		while ((aLine = br.readLine()) != null) {
		sb.append(aLine + "\n");
		}
		if (br != null) {

		br.close();
	}
}

		catch (IOException e) {

		e.printStackTrace();
}
}

		return sb.toString();
}	
}
