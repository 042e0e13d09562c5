/*
 * Loads a preference screen from an XML resource whose id is found by name, after passing the
 * activity to ADRTLogCatReader before super.onCreate.
 */
package jeck.emiaj.ScrollView;

import adrt.ADRTLogCatReader;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class JeckPrefMisc extends PreferenceActivity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.uk");
    	super.onCreate(savedInstanceState);
        addPreferencesFromResource(setResource("jeck_dmisc", "xml"));
    }
	
	/**
	 * Returns the id for a named resource of the given type in this package, or 0 if no such
	 * resource exists.
	 */
	public int setResource(String resource, String type){
	    return this.getBaseContext().getResources().getIdentifier(resource, type, this.getBaseContext().getPackageName());
	}
}
