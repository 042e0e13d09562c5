/*
 * Loads a keyframed animation from buffer data: field 0 holds the values, field 1 the keyframe
 * times as floats and field 2 the tweens as BufferTween tables. The subclass decides how values
 * are read, with getValueClass naming the loader type and getComponentCount saying whether they
 * are fixed-size structs or tables. Every field is required; a missing one throws
 * IllegalArgumentException, and fields read before it stay set.
 */
package app.core;

import java.nio.ByteBuffer;

public abstract class KeyframeValues extends KeyframedAnimation implements BufferLoadable {

    // Byte size of one value struct, or -1 when the values are stored as tables
    public int getComponentCount() {
        // Float, path and colors animations read tables; points use 8-byte structs and anything
        // else the 4-byte ColorValue struct.
        if (!(this instanceof BufferFloatAnimation)) {
            if (this instanceof BufferPointAnimation) {
                return 8;
            }
            if (!(this instanceof BufferPathAnimation) && !(this instanceof BufferColorsAnimation)) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * Must agree with getComponentCount: ColorValue reads exactly 4 bytes, matching the default
     * size of 4.
     */
    public Class getValueClass() {
        if (!(this instanceof BufferFloatAnimation)) {
            if (!(this instanceof BufferPointAnimation)) {
                if (!(this instanceof BufferPathAnimation)) {
                    return this instanceof BufferColorsAnimation ? ColorKeyframes.class : ColorValue.class;
                }
                return PathCommandReader.class;
            }
            return BufferPointValue.class;
        }
        return BufferFloatValue.class;
    }

    @Override
    public final void load(ByteBuffer bb, int startOffset) throws IllegalAccessException, InstantiationException {
        BufferLoadable[] values = getComponentCount() != -1
                ? BufferReader.readStructs(bb, startOffset, 0, getComponentCount(), getValueClass())
                : BufferReader.readTables(bb, startOffset, 0, getValueClass());
        if (values == null) {
            throw new IllegalArgumentException("values cannot be null");
        }
        keyframeValues = values;
        float[] keyframes = BufferReader.readFloats(bb, startOffset, 1);
        if (keyframes == null) {
            throw new IllegalArgumentException("keyframes cannot be null");
        }
        this.keyframes = keyframes;
        Tween[] tweens = (Tween[]) BufferReader.readTables(bb, startOffset, 2, BufferTween.class);
        if (tweens == null) {
            throw new IllegalArgumentException("tweens cannot be null");
        }
        this.tweens = tweens;
    }
}
