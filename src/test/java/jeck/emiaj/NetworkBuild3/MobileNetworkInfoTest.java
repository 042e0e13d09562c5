package jeck.emiaj.NetworkBuild3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import jeck.emiaj.ScrollView.JeckPrefSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import ultra.lite.mod.R;

/** The System screen's network card shows what the telephony service reports. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetworkInfoTest {
    @Test
    public void fillsTelephonyFields() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setNetworkOperatorName("Test Net");
        tm.setSimOperator("00101");
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);

        Activity system = Robolectric.setupActivity(JeckPrefSystem.class);
        assertEquals("MOBILE NETWORK INFO", text(system, R.id.jeckTitle));
        assertEquals("Test Net\n", text(system, R.id.operatorname));
        assertEquals("00101\n", text(system, R.id.simOperator));
        assertEquals("CDMA\n", text(system, R.id.networktype));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
