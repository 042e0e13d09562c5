package nocon.onoff.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import jeck.emiaj.ScrollView.JeckPrefMisc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ultra.lite.mod.R;

/** The Misc screen's on/off Button shows and hides its Content, and a new screen keeps the state. */
@RunWith(RobolectricTestRunner.class)
public class ToggleTest {
    @Test
    public void buttonTogglesContentAndStateHolds() {
        Activity misc = Robolectric.setupActivity(JeckPrefMisc.class);
        View button = misc.findViewById(R.id.button1);
        View content = misc.findViewById(R.id.content1);
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, content.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, content.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity again = Robolectric.setupActivity(JeckPrefMisc.class);
        assertFalse(again.findViewById(R.id.button1).isSelected());
        assertEquals(View.GONE, again.findViewById(R.id.content1).getVisibility());
    }
}
