package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import app.core.Analytics;
import app.core.GatewayConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Once connected, the keep-alive alarm is set, and when it fires after the gateway dropped,
 * the gateway connects again; a connectivity change with the network up does the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class GatewayReceiversTest {
    @Test
    public void keepAliveAlarmAndNetworkBringTheGatewayBack() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        GatewayStart.gateway.awaitReceived(4, 10000);
        GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
        awaitConnected(gateway);
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm keepAlive = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (gateway.keepAlive.pingIntent.equals(alarm.operation)) {
                keepAlive = alarm;
            }
        }
        assertTrue(keepAlive != null);

        // The connection drops and nothing makes it again (state 3, as setConnectedState leaves it).
        gateway.connection.changeConnectionStateTo(3);
        keepAlive.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(2, GatewayStart.gateway.awaitConnections(2, 10000));
        awaitConnected(gateway);

        gateway.connection.changeConnectionStateTo(3);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(3, GatewayStart.gateway.awaitConnections(3, 10000));
    }

    private static void awaitConnected(GatewayConnection gateway) throws InterruptedException {
        for (int i = 0; i < 200 && !gateway.isConnected(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(gateway.isConnected());
    }
}
