package jeck.emiaj.SwipeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceActivity;
import jeck.emiaj.ScrollView.JeckPrefGames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Games screen opens the swipe game's screens, and a high score stored through the provider reads back. */
@RunWith(RobolectricTestRunner.class)
public class SwipeGameTest {
    @Test
    @SuppressWarnings("unchecked")
    public void screensOpenAndHighScoreReadsBack() {
        PreferenceActivity games = Robolectric.setupActivity(JeckPrefGames.class);
        Class<?>[] screens = {SettingsActivity.class, SettingsHighscoresActivity.class, AboutActivity.class};
        Activity screen = null;
        for (int i = 0; i < screens.length; i++) {
            games.getListView().performItemClick(null, i + 1, 0);
            Intent started = shadowOf(games).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
        }

        ContentResolver resolver = screen.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("name", "Ann");
        row.put("score", 1200);
        assertTrue(resolver.insert(HighScoresContentProvider.CONTENT_URI, row).toString().endsWith("/1"));
        Cursor c = resolver.query(HighScoresContentProvider.CONTENT_URI, new String[] {"name", "score"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Ann", c.getString(0));
        assertEquals(1200, c.getInt(1));
    }
}
