package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

/**
 * Keyframes (no screen component carries keyframe data yet, and the tree holds no interpolation):
 * the keyframe readers read the times and values up to both ends of an animation from a
 * little-endian flat buffer, and a required part that is absent throws.
 */
public class KeyframesRulesTest {
    /**
     * A table at 12 with its vtable at 0: field 0 a float at +4, field 1 a vector at +8 (to 28),
     * field 2 a vector at +12 (to 40), field 3 absent; vector 28 holds first, last and vector 40
     * holds the times 0 and end.
     */
    static ByteBuffer table(float first, float last, float end) {
        ByteBuffer bb = ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(0, (short) 12);
        bb.putShort(2, (short) 16);
        bb.putShort(4, (short) 4);
        bb.putShort(6, (short) 8);
        bb.putShort(8, (short) 12);
        bb.putShort(10, (short) 0);
        bb.putInt(12, 12);
        bb.putFloat(16, 0.5f);
        bb.putInt(20, 28 - 20);
        bb.putInt(24, 40 - 24);
        bb.putInt(28, 2);
        bb.putFloat(32, first);
        bb.putFloat(36, last);
        bb.putInt(40, 2);
        bb.putFloat(44, 0f);
        bb.putFloat(48, end);
        return bb;
    }

    @Test
    public void timedFloatsKeepBothEndsAndTheLinearDefaultWhenNoTweens() {
        TimedFloatKeyframes animation = new TimedFloatKeyframes();
        animation.load(table(10f, 20f, 30f), 12);
        assertEquals(0.5f, animation.startValue, 0f);
        assertArrayEquals(new float[] {10f, 20f}, animation.frameValues, 0f);
        assertArrayEquals(new float[] {0f, 30f}, animation.keyframes, 0f);
        assertNull(animation.tweens);
    }

    @Test
    public void bufferAnimationWithoutTweensThrows() throws Exception {
        // Field 0 read as 4-byte colour structs (the vector at 28 holds two), field 1 the times.
        ByteBuffer bb = table(0f, 0f, 30f);
        bb.putShort(4, (short) 8);
        bb.putShort(6, (short) 12);
        bb.putShort(8, (short) 0);
        KeyframeValues animation = new KeyframeValues() { };
        try {
            animation.load(bb, 12);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("tweens cannot be null", expected.getMessage());
        }
        assertArrayEquals(new float[] {0f, 30f}, animation.keyframes, 0f);
        assertEquals(2, animation.keyframeValues.length);
    }
}
