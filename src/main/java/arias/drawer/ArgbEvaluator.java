package arias.drawer;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    // Interpolates each ARGB channel separately.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer)startValue;
        // Alpha is masked to 0..255 so values of 0x80 and above interpolate correctly; the shift
        // back by 24 keeps the low byte.
        int startA = (startInt >> 24) & 0xFF;
        int startR = (startInt >> 16) & 0xFF;
        int startG = (startInt >>  8) & 0xFF;
        int startB = startInt & 0xFF;
        int endInt = (Integer)endValue;
        int endA = (endInt >> 24) & 0xFF;
        int endR = (endInt >> 16) & 0xFF;
        int endG = (endInt >>  8) & 0xFF;
        int endB = endInt & 0xFF;
        // Each channel is start plus (end - start) * fraction, truncated; red from 0 to 255 at 0.5
        // gives 127.
        return (startA + (int)((endA - startA) * fraction)) << 24 |
                (startR + (int)((endR - startR) * fraction)) << 16 |
                (startG + (int)((endG - startG) * fraction)) <<  8 |
                (startB + (int)((endB - startB) * fraction));
    }
}
