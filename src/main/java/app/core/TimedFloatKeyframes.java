/*
 * Reads a float animation from a table in a ByteBuffer: an optional start value, then frame
 * values, keyframe times and tweens from fields 0 to 3.
 */
package app.core;

import java.nio.ByteBuffer;

public final class TimedFloatKeyframes extends FloatAnimation implements TableLoadable {
    public float startValue;

    @Override
    public final void load(ByteBuffer bb, int tableOffset) {
        int startValueOffset = TableReader.fieldOffset(bb, tableOffset, 0);
        // A zero field offset means the field is absent, so the start value then defaults to -1.0.
        this.startValue = startValueOffset != 0 ? bb.getFloat(startValueOffset) : -1.0f;
        float[] values = TableReader.readFloats(bb, tableOffset, 1);
        if (values == null) {
            // Each later field is read only when the one before it exists, so a missing value
            // array leaves keyframes and tweens untouched.
            return;
        }
        frameValues = values;
        float[] keyframes = TableReader.readFloats(bb, tableOffset, 2);
        if (keyframes != null) {
            this.keyframes = keyframes;
            Tween[] tweens = (Tween[]) TableReader.readTables(bb, tableOffset, 3, TableTween.class);
            if (tweens != null) {
                this.tweens = tweens;
            }
        }
    }
}
