/*
 * Holds coefficient blocks and scanMode; updateScanState sets scanMode to 1 when a scan has
 * several components, otherwise to the first component's verticalSampling, or to its blockSampling
 * on the last MCU row.
 */
package app.core;

public final class FrameState {
    public int scanMode;
    public final short[][] coefficients = new short[11][64];

    public static void updateScanState(FrameState state, JpegDecoder ref) {
        if (ref.scanComponentCount > 1) {
            state.scanMode = 1;
        } else if (ref.mcuRowCount < ref.mcusPerColumn - 1) {
            state.scanMode = ref.scanComponents[0].verticalSampling;
        } else {
            state.scanMode = ref.scanComponents[0].blockSampling;
        }

    }
}
