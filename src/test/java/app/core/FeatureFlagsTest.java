/*
 * Robolectric test with a plain Application, so no client start runs. It points AppContextHolder
 * at that application and checks each FeatureFlags reader against an empty store. It then writes
 * string values into the feature_flags preferences and reads the same flags again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Flags read the stored server value, and the caller's default when none or a malformed one is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureFlagsTest {
    @Test
    public void storedValuesAndDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any lookup, so the readers find the application whose preferences are written
        // below.
        AppContextHolder.application = app;
        assertEquals(-1, FeatureFlags.getIntOrDefault(1382, -1));
        assertFalse(FeatureFlags.isEnabled(274));
        assertTrue(FeatureFlags.isEnabledOrDefault(1262, true));
        assertNull(FeatureFlags.getString(511));

        // Values are stored as strings keyed by the flag id in decimal. The unparsable value under
        // 1183 makes getLongOrDefault fall back to the caller's 10000.
        app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putString("1382", "2500").putString("274", "1").putString("1262", "false")
                .putString("1183", "soon").commit();
        assertEquals(2500, FeatureFlags.getIntOrDefault(1382, -1));
        assertTrue(FeatureFlags.isEnabled(274));
        assertFalse(FeatureFlags.isEnabledOrDefault(1262, true));
        assertEquals(10000L, FeatureFlags.getLongOrDefault(1183, 10000L));
    }
}
