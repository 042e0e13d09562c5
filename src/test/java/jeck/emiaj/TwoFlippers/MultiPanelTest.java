package jeck.emiaj.TwoFlippers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import jeck.emiaj.ScrollView.JeckPrefMisc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ultra.lite.mod.R;

/** The second tab of MultiPanelButtons flips MultiPanelFlipper to its second page. */
@RunWith(RobolectricTestRunner.class)
public class MultiPanelTest {
    @Test
    public void secondTabShowsSecondPage() {
        Activity misc = Robolectric.setupActivity(JeckPrefMisc.class);
        ViewFlipper flipper = misc.findViewById(R.id.Jec2flippers);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) flipper.getParent()).getChildAt(0);
        assertEquals(0, flipper.getDisplayedChild());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, flipper.getDisplayedChild());
    }
}
