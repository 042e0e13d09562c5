package core;

import app.core.Analytics;
import app.core.DeviceInfoCollector;

/** Collects the device info of the login message ahead of the connection. */
public final class MessageWorker implements Runnable {
    @Override
    public void run() {
        DeviceInfoCollector.collect(Analytics.deviceInfoCollector, false);
    }
}
