/*
 * Shows the high-score preference screen on the same fixed background colour as the main settings,
 * inflating jeck_tetris_preferences_highscores by name. It then applies defaults from
 * jeck_tetris_preferences rather than from the high-score resource, re-reading them on every
 * creation without replacing stored values.
 */
package jeck.emiaj.SwipeGame;

import adrt.ADRTLogCatReader;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingsHighscoresActivity extends PreferenceActivity
{

	@Override
	protected void onCreate(Bundle icicle)
	{

		ADRTLogCatReader.onContext(this, "com.aide.uk");

		super.onCreate(icicle);

		int color = Color.parseColor("#ff72abff");

		getWindow().getDecorView().setBackgroundColor(color);

		addPreferencesFromResource(jaimeAgdon("jeck_tetris_preferences_highscores", "xml"));

		PreferenceManager.setDefaultValues(this,
			jaimeAgdon("jeck_tetris_preferences", "xml"), true);
	}


	/**
	 * Same name-based lookup as in SettingsActivity; returns 0 when the name and type match no
	 * resource in this package.
	 */
	public int jaimeAgdon(String resString, String folder)
	{
		return getBaseContext().getResources().getIdentifier(
			resString, folder,
			getBaseContext().getPackageName());
	}
}
