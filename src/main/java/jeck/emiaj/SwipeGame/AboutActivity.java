/*
 * Shows an about screen: it loads a layout looked up by name, then writes a fixed credit string
 * into the text view found by the same kind of lookup.
 */
package jeck.emiaj.SwipeGame;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity 
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		ADRTLogCatReader.onContext(this, "com.aide.uk");
		
        super.onCreate(savedInstanceState);
        
        // setContentView must run before findViewById below, or the lookup has no view tree to
        // search.
        setContentView(jaimeAgdon("jeck_tetris_about", "layout"));
        
        TextView editText = (TextView) findViewById(jaimeAgdon("ModBy", "id"));
        editText.setText("Non-Apk Guide Created by ALEX.SAMPLE");
        
    }
	
	/**
	 * Resolves a resource by name and type in this package, returning 0 when nothing matches.
	 */
	public int jaimeAgdon(String resource, String type){
		return this.getBaseContext().getResources().getIdentifier(resource, type, this.getBaseContext().getPackageName());
	}
}
