/*
 * Wraps another EGL10 and hands each call to it unchanged, then reads eglGetError right away and
 * throws EglException when the code is not EGL_SUCCESS. A failure therefore shows up as an
 * exception at the call that caused it, rather than as a return value the caller has to test.
 * Results of calls that succeed are passed back exactly as the wrapped EGL gave them. eglGetError
 * is the only method that is forwarded without the check. The only state is the wrapped instance.
 */
package ultra.lite.mod.ui.gl;

import app.core.EglException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * EGL10 that hands every call to the platform's EGL and then checks eglGetError: an error other
 * than EGL_SUCCESS is thrown as an EglException with its code.
 */
public final class EGLWrapper implements EGL10 {
    /**
     * The EGL that does the work; every method below calls into it.
     */
    public final EGL10 egl;

    public EGLWrapper(EGL10 egl) {
        this.egl = egl;
    }

    private void checkError() {
        // EGL keeps the error code per thread, so this reads the error left by the call just made
        // on the calling thread.
        int error = egl.eglGetError();
        if (error != EGL_SUCCESS) {
            throw new EglException(error);
        }
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        // A search that matches no config is not an EGL error: it returns normally, with
        // numConfig[0] set to zero, so callers still have to check that count.
        boolean result = egl.eglChooseConfig(display, attribList, configs, configSize, numConfig);
        checkError();
        return result;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        boolean result = egl.eglCopyBuffers(display, surface, nativePixmap);
        checkError();
        return result;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        // A failed create returns EGL_NO_CONTEXT together with an error code, and the check turns
        // that into an exception before the value reaches the caller.
        EGLContext result = egl.eglCreateContext(display, config, shareContext, attribList);
        checkError();
        return result;
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        EGLSurface result = egl.eglCreatePbufferSurface(display, config, attribList);
        checkError();
        return result;
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        EGLSurface result = egl.eglCreatePixmapSurface(display, config, nativePixmap, attribList);
        checkError();
        return result;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        // Surface creation follows the same rule: EGL_NO_SURFACE on failure comes with an error
        // code, which is thrown here as an EglException.
        EGLSurface result = egl.eglCreateWindowSurface(display, config, nativeWindow, attribList);
        checkError();
        return result;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        boolean result = egl.eglDestroyContext(display, context);
        checkError();
        return result;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        boolean result = egl.eglDestroySurface(display, surface);
        checkError();
        return result;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        boolean result = egl.eglGetConfigAttrib(display, config, attribute, value);
        checkError();
        return result;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        boolean result = egl.eglGetConfigs(display, configs, configSize, numConfig);
        checkError();
        return result;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        // When nothing is current, these getters return EGL_NO_CONTEXT, EGL_NO_DISPLAY or
        // EGL_NO_SURFACE; that is a normal result, not an error, so it is returned without an
        // exception.
        EGLContext result = egl.eglGetCurrentContext();
        checkError();
        return result;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        EGLDisplay result = egl.eglGetCurrentDisplay();
        checkError();
        return result;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        EGLSurface result = egl.eglGetCurrentSurface(readdraw);
        checkError();
        return result;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        EGLDisplay result = egl.eglGetDisplay(nativeDisplay);
        checkError();
        return result;
    }

    /** The error is handed on as it is, not thrown: reading it clears it. */
    @Override
    public int eglGetError() {
        return egl.eglGetError();
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        // When majorMinor is given, EGL fills it with the version that the display supports.
        boolean result = egl.eglInitialize(display, majorMinor);
        checkError();
        return result;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        // Passing EGL_NO_SURFACE and EGL_NO_CONTEXT releases the current context; that path is
        // checked like any other.
        boolean result = egl.eglMakeCurrent(display, draw, read, context);
        checkError();
        return result;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        boolean result = egl.eglQueryContext(display, context, attribute, value);
        checkError();
        return result;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        String result = egl.eglQueryString(display, name);
        checkError();
        return result;
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        boolean result = egl.eglQuerySurface(display, surface, attribute, value);
        checkError();
        return result;
    }

    @Override
    public boolean eglReleaseThread() {
        boolean result = egl.eglReleaseThread();
        checkError();
        return result;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        // A lost context comes back from the check as an EglException with EGL_CONTEXT_LOST, so a
        // render loop that calls through the wrapper sees a throw rather than a false return.
        boolean result = egl.eglSwapBuffers(display, surface);
        checkError();
        return result;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        boolean result = egl.eglTerminate(display);
        checkError();
        return result;
    }

    @Override
    public boolean eglWaitGL() {
        // eglWaitGL and eglWaitNative block until pending GL or native rendering has finished; any
        // error they set is thrown here.
        boolean result = egl.eglWaitGL();
        checkError();
        return result;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        boolean result = egl.eglWaitNative(engine, bindTarget);
        checkError();
        return result;
    }
}
