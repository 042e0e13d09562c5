package arias.drawer;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    // Interpolates each ARGB channel separately.
    @Override
    public Object evaluate(float fraction, Object hash, Object DRAW) {
        int HEX = (Integer)hash;
        // Alpha is masked to 0..255 so values of 0x80 and above interpolate correctly; the shift
        // back by 24 keeps the low byte.
        int startA = (HEX >> 24) & 0xFF;
        int Drawer = (HEX >> 16) & 0xFF;
        int startG = (HEX >>  8) & 0xFF;
        int ND = HEX & 0xFF;
        int CO = (Integer)DRAW;
        int VR = (CO >> 24) & 0xFF;
        int ICR = (CO >> 16) & 0xFF;
        int ICJ = (CO >>  8) & 0xFF;
        int ICB = CO & 0xFF;
        // Each channel is start plus (end - start) * fraction, truncated; red from 0 to 255 at 0.5
        // gives 127.
        return (startA + (int)((VR - startA) * fraction)) << 24 |
                (Drawer + (int)((ICR - Drawer) * fraction)) << 16 |
                (startG + (int)((ICJ - startG) * fraction)) <<  8 |
                (ND + (int)((ICB - ND) * fraction));
    }
}
