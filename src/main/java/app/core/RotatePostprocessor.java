package app.core;

import java.security.InvalidParameterException;

/**
 * Rotation settings read by BasePostprocessor, keyed by label and angle.
 */
public final class RotatePostprocessor extends BasePostprocessor {

    public String label;
    public int angle;

    public RotatePostprocessor(String label, int rotationAngle) {
        // E.g. 45 throws; -90, 180 and 270 pass because their remainder modulo 90 is 0.
        if (rotationAngle % 90 != 0) {
            throw new InvalidParameterException("Only multiples of 90 degree are supported");
        }
        this.label = label;
        this.angle = rotationAngle;
    }
}
