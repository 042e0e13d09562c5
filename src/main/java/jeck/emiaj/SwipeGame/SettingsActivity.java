/*
 * Shows the game's main preference screen on a fixed opaque background colour by inflating the XML
 * resource jeck_tetris_preferences, found by name at runtime. It then writes that resource's
 * default values into the app's default shared preferences.
 */
package jeck.emiaj.SwipeGame;

import adrt.ADRTLogCatReader;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle icicle)
	{

		ADRTLogCatReader.onContext(this, "com.aide.uk");

		super.onCreate(icicle);

		int color = Color.parseColor("#ff72abff");

		getWindow().getDecorView().setBackgroundColor(color);

		// The resource id is resolved by name rather than through R, so renaming the XML file
		// breaks this lookup without any compile error.
		addPreferencesFromResource(jaimeAgdon("jeck_tetris_preferences", "xml"));

		// With readAgain true, defaults are re-read on every creation, but values the user has
		// already stored are not overwritten.
		PreferenceManager.setDefaultValues(this,
			jaimeAgdon("jeck_tetris_preferences", "xml"), true);
	}


	/**
	 * Looks up a resource id from its name and type in this app's package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	public int jaimeAgdon(String resString, String folder)
	{
		return getBaseContext().getResources().getIdentifier(
			resString, folder,
			getBaseContext().getPackageName());
	}
}
