/*
 * A marker subclass: writeCaps checks for this type to decide whether to run the real EGL probe.
 */
package app.core;

public final class GlDeviceCapsDetector extends DeviceCapsDetector {

    public GlDeviceCapsDetector(ActiveSession clientSession, boolean useGl) {
        super(clientSession, useGl);
    }
}
