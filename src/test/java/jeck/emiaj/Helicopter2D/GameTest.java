package jeck.emiaj.Helicopter2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import jeck.emiaj.ScrollView.JeckPrefGames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Games screen opens Game; a held touch flies the helicopter into the top border, and the crash's new best is kept. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Test
    public void crashKeepsNewBest() {
        PreferenceActivity games = Robolectric.setupActivity(JeckPrefGames.class);
        games.getListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(games).getNextStartedActivity();
        assertEquals(Game.class.getName(), started.getComponent().getClassName());

        Activity game = Robolectric.buildActivity(Game.class, started).setup().get();
        GamePanel panel = (GamePanel) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(GamePanel.WIDTH, GamePanel.HEIGHT, Bitmap.Config.ARGB_8888));
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 60; i++) {
            panel.update();
            panel.draw(canvas);
        }
        int best = game.getPreferences(Activity.MODE_PRIVATE).getInt("best", 0);
        assertTrue("best " + best, best > 10 && best < 60);
    }
}
