/*
 * Activity that reads the saved best score from its private preferences, hands it to a full-screen
 * GamePanel, and writes any new best back through a listener that the panel calls.
 */
package jeck.emiaj.Helicopter2D;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Game extends Activity 
{
public int setResource(String name, String resourceType) {
		return getBaseContext().getResources().getIdentifier(name, resourceType, getBaseContext().getPackageName());
	}	

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		if (BuildConfig.DEBUG) ADRTLogCatReader.onContext(this, "com.aide.uk");
		super.onCreate(savedInstanceState);             

        //set to FULLSCREEN and HIDE Action bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int best = getPreferences(MODE_PRIVATE).getInt("best", 0); 
        final GamePanel gamePanel = new GamePanel(this, best);
        gamePanel.setHighScoreListener(new HighScoreSaver());
        setContentView(gamePanel);    
    }
 
    /**
     * Stores the new best under the same key that onCreate reads, so the next launch starts from
     * it; commit writes synchronously.
     */
    class HighScoreSaver implements GamePanel.HighScoreListener {
        @Override
        public void onHighScoreUpdated(int newHigh) {
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putInt("best", newHigh);
            editor.commit();
        }
    }

}//end of class
