/*
 * Loads a keyframed animation from table data in which most fields are optional: field 0 is a
 * single fallback value, field 2 the keyframe times, field 1 the values and field 3 the tweens.
 * The value type comes from the subclass through getValueClass.
 */
package app.core;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

public abstract class KeyframesLoader extends KeyframedAnimation implements TableLoadable {
    public TableLoadable fallbackValue;

    public Class getValueClass() {
        return this instanceof TableFloatAnimation ? FloatKeyframes.class : this instanceof TablePointAnimation ? PointValue.class : this instanceof TablePathAnimation ? PathValue.class : this instanceof TableColorsAnimation ? ColorStops.class : ColorComponents.class;
    }

    @Override
    public final void load(ByteBuffer byteBuffer, int tableOffset) {
        this.fallbackValue = TableReader.readTable(byteBuffer, tableOffset, 0, this.getValueClass());
        // Without keyframe times nothing beyond the fallback is loaded.
        float[] keyframeTable = TableReader.readFloats(byteBuffer, tableOffset, 2);
        if (keyframeTable != null) {
            this.keyframes = keyframeTable;
            TableLoadable[] values = TableReader.readTables(byteBuffer, tableOffset, 1, this.getValueClass());
            // Missing values fall back to a one-element array holding field 0; with neither,
            // keyframes stay set but values and tweens keep their old contents.
            if (values == null && this.fallbackValue != null) {
                // Array.newInstance gives the array the value class as its runtime element type
                // rather than plain TableLoadable.
                values = (TableLoadable[])Array.newInstance(this.getValueClass(), 1);
                values[0] = this.fallbackValue;
            } else if (values == null) {
                return;
            }
            this.keyframeValues = values;
            Tween[] tweens = (Tween[])TableReader.readTables(byteBuffer, tableOffset, 3, TableTween.class);
            if (tweens != null) {
                this.tweens = tweens;
            }
        }
    }
}
