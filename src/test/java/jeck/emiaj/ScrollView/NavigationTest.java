package jeck.emiaj.ScrollView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ultra.lite.mod.R;

/** Each of the Navigation bar's five rows opens its preference screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void rowsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        View navigation = LayoutInflater.from(app).inflate(R.layout.jeck_navigation, null);
        int[] rows = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5};
        Class<?>[] screens = {JeckPrefAbout.class, JeckPrefCredits.class, JeckPrefSystem.class,
                JeckPrefGames.class, JeckPrefMisc.class};
        for (int i = 0; i < rows.length; i++) {
            navigation.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
