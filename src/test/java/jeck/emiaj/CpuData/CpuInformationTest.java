package jeck.emiaj.CpuData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.widget.TextView;
import jeck.emiaj.ScrollView.JeckPrefSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ultra.lite.mod.R;

/** The System screen's CPU card shows the ABI and the CPU data. */
@RunWith(RobolectricTestRunner.class)
public class CpuInformationTest {
    @Test
    public void showsCpuData() {
        Activity system = Robolectric.setupActivity(JeckPrefSystem.class);
        assertEquals("cpu information", ((TextView) system.findViewById(R.id.jeckCpuTitle)).getText().toString());
        String data = ((TextView) system.findViewById(R.id.jeckCpuData)).getText().toString();
        assertTrue(data, data.startsWith("abi: " + Build.CPU_ABI + "\n"));
    }
}
