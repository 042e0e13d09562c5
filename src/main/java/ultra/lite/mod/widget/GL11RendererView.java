package ultra.lite.mod.widget;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The GLES 1.1 renderer view: the frames go into one texture, which is drawn over the whole
 * surface with the OES draw-texture extension.
 */
public class GL11RendererView extends AbstractGLRendererView {
    /** The texture that holds the frame; made when the surface is created. */
    public int textureId;

    public GL11RendererView(Context context, AndroidWindowManager windowManager) {
        super(context, windowManager);
    }

    /**
     * Makes the frame texture, its sides the powers of two that hold the fixed frame size, since
     * GLES 1 textures must have such sides; the frames are written into its corner.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        int[] textures = new int[1];
        gl10.glGenTextures(1, textures, 0);
        textureId = textures[0];
        gl10.glEnable(GL10.GL_TEXTURE_2D);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl10.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, powerOfTwo(fixedWidth), powerOfTwo(fixedHeight),
                0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        checkGlErrors(gl10);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        gl10.glViewport(0, 0, width, height);
    }

    @Override
    public final void onKeyboardStateChanged(boolean shown, int height) {
    }

    private static int powerOfTwo(int size) {
        int side = 1;
        while (side < size) {
            side <<= 1;
        }
        return side;
    }
}
