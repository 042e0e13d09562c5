/*
 * Chooses a renderer type number. A nonzero test property wins outright; otherwise the
 * renderer_type_override preference beats the stored renderer_type, which defaults to 3. Stored
 * type 2 becomes 1 once gl_sw_fallback is set, and type 4 becomes 3 without animation support.
 */
package app.core;

import ultra.lite.mod.testing.TestRun;

public final class RendererSelector {
    public static final int selectRendererType() {
        int renderType = TestRun.isEndToEndOrPerfTest() ? TestRun.getIntegerProperty("facebook.lite.Renderer", 0) : 0;
        if (renderType != 0) {
            return renderType;
        }
        renderType = Preferences.getInt("renderer_type", 0);
        if (renderType == 0) {
            renderType = 3;
        }
        int testRenderTypeOverride = Preferences.getInt("renderer_type_override", 0);
        boolean hasTriedSoftwareGl = Preferences.getBoolean("gl_sw_fallback");
        if (testRenderTypeOverride != 0) {
            renderType = testRenderTypeOverride;
        } else if (renderType == 2 && hasTriedSoftwareGl) {
            renderType = 1;
        }
        if (renderType != 4 || AnimationSupport.isSupported()) {
            return renderType;
        }
        return 3;
    }
}
