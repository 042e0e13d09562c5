package jeck.emiaj.TwoFlippers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import jeck.emiaj.ScrollView.JeckPrefMisc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ultra.lite.mod.R;

/**
 * The second tab of MultiPanelButtons flips MultiPanelFlipper to its second page; the hide
 * broadcast leaves the second tab no width.
 */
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

        misc.sendBroadcast(new Intent("ExampleDev.2tabs.HIDE_BUKLAT2"));
        shadowOf(Looper.getMainLooper()).idle();
        tabs.measure(View.MeasureSpec.makeMeasureSpec(301, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        assertEquals(300, tabs.getChildAt(0).getMeasuredWidth());
        assertEquals(0, tabs.getChildAt(2).getMeasuredWidth());
    }
}
