/*
 * Probes the device's graphics capabilities and sends them to the session. reportCaps builds one
 * message, adds sections chosen by bits of params, and calls writeCaps for the GL section.
 * writeCaps brings up a throwaway EGL context on a dummy surface view, turns extension support
 * into bit flags, and tears everything down again. It blocks the calling thread until other
 * threads signal viewsLock and readyLock.
 */
package app.core;

import android.view.SurfaceHolder;

import com.moblica.common.xmob.ui.WindowManager;

import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

import ultra.lite.mod.ui.gl.EGLWrapper;
import ultra.lite.mod.widget.DummySurfaceView;

public class DeviceCapsDetector {

    public final boolean useGl;
    public final ActiveSession session;

    public DeviceCapsDetector(ActiveSession session, boolean useGl) {
        this.session = session;
        this.useGl = useGl;
    }

    /**
     * Always appends exactly two values: two zero ints for a plain detector, or two longs (caps,
     * then esSupport) for the GL subclass. The finally block writes the longs even after the early
     * return or a caught error, so an invalid surface with flag 1146 on still yields caps 0 and
     * whatever esSupport was found.
     */
    public void writeCaps(ByteBufferWriter dataOutput) {
        if (!(this instanceof GlDeviceCapsDetector)) {
            dataOutput.putInt(0);
            dataOutput.putInt(0);
            return;
        }
        int[] gl11Attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 1, EGL10.EGL_NONE};
        int[] gl20Attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
        // Written second: bit 0 when a GLES2 config exists, bit 1 on EGL error 12297.
        long esSupport = 0L;
        // Written first: surface and extension capability bits.
        long caps = 0L;
        try {
            EGL10 egl = new EGLWrapper((EGL10) EGLContext.getEGL());
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] gl20ConfigCount = new int[1];
            // Counting call with a null config array: only the number of matches is needed, and
            // esSupport becomes 1 when there is at least one.
            egl.eglChooseConfig(display, gl20Attributes, null, 0, gl20ConfigCount);
            esSupport = gl20ConfigCount[0] > 0 ? 1L : 0L;
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            egl.eglChooseConfig(display, gl11Attributes, configs, 1, configCount);
            // Without a match, configs[0] would be null for context and surface creation; the
            // throw goes to the generic catch and is reported, leaving caps 0 but esSupport as
            // already computed.
            if (configCount[0] == 0) {
                throw new RuntimeException("Display does not support GL11 config.");
            }
            MainActivityDelegate delegate = AppContext.instance.getActivity().getController();
            // Posts setup to the main-thread executor, then waits until viewsReady is set; the
            // loop rechecks after every wakeup and swallows interrupts, so it only exits once the
            // flag is true.
            if (!delegate.viewsReady) {
                MainThreadExecutor.instance.post(new DelegateSetupTask(delegate));
                synchronized (delegate.viewsLock) {
                    while (!delegate.viewsReady) {
                        try {
                            delegate.viewsLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
            DummySurfaceView dummySurfaceView = delegate.dummySurfaceView;
            dummySurfaceView.post(new SurfaceTask(dummySurfaceView, 0));
            // The context is created while the posted surface task runs; afterwards the thread
            // waits on readyLock until surfaceReady is true.
            EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
            synchronized (dummySurfaceView.readyLock) {
                while (!dummySurfaceView.surfaceReady) {
                    try {
                        dummySurfaceView.readyLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            SurfaceHolder holder = dummySurfaceView.getHolder();
            // A surface can exist yet be invalid. The context and display are released first, then
            // the failure is either reported quietly under flag 1146 or thrown to the generic
            // catch, with the foreground state in the message.
            if (!holder.getSurface().isValid()) {
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                if (FeatureFlags.isEnabled(1146)) {
                    session.getErrorReporter().report((short) 2, (short) 268);
                    return;
                }
                throw new RuntimeException("Surface invalid, app in background: " + ForegroundCache.foreground.get());
            }
            EGLSurface surface = egl.eglCreateWindowSurface(display, configs[0], holder, null);
            egl.eglMakeCurrent(display, surface, surface, context);
            // The string query needs the window surface and context to be current, which is why
            // eglMakeCurrent comes first. Caps starts at 1 to mark that the probe got this far;
            // for example, a little-endian device listing both extensions gives 1|8|4|2 = 15.
            String extensions = ((GL11) context.getGL()).glGetString(7939);
            caps = 1L;
            if (extensions.contains("GL_OES_draw_texture")) {
                caps |= 8L;
            }
            if (extensions.contains("GL_EXT_texture_format_BGRA8888")) {
                caps |= 4L;
            }
            if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                caps |= 2L;
            }

            // Unbinds the context before destroying the surface and context, then terminates the
            // display.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            dummySurfaceView.post(new SurfaceTask(dummySurfaceView, 8));
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
        } catch (EglException e) {
            // This error code counts as a result rather than a failure: the new bits are ORed onto
            // any already set. Every other EGL or general exception is reported under code 268.
            if (e.errorCode == 12297) {
                caps |= 0x10L;
                esSupport |= 2L;
            } else {
                session.getErrorReporter().reportError((short) 268, null, e);
            }
        } catch (Exception e) {
            session.getErrorReporter().reportError((short) 268, null, e);
        } finally {
            dataOutput.putLong(caps);
            dataOutput.putLong(esSupport);
        }
    }

    /**
     * Marks the event, switches the window manager from mode 100 to 3, flushes it, then fills an
     * Event2 whose sections follow the bits of params. Any exception stops the send: with flag
     * 1146 on it is reported and swallowed, otherwise it is rethrown.
     */
    public static void reportCaps(DeviceCapsDetector deviceCaps, short params, Integer frameCount) {
        AnalyticsLogger.markEvent(deviceCaps.session.recorder, "detect_device_cap_msg_received");
        Event2 dataOutputWrapper;
        try {
            WindowManager windowManager = deviceCaps.session.windowManager;
            if (windowManager.getMode() == 100) {
                windowManager.setMode(3);
            }
            deviceCaps.session.windowManager.flush();
            dataOutputWrapper = new Event2(26, 40);
            dataOutputWrapper.putShort(params);
            // Bit 4 adds a fixed block: byte 1 and two zero ints. Example: params 20 (4|16) yields
            // the short, this block, then the caps section, with no timing section.
            if ((params & 4) == 4) {
                dataOutputWrapper.putByte((byte) 1);
                dataOutputWrapper.putInt(0);
                dataOutputWrapper.putInt(0);
            }
            // Bit 8 times frameCount calls to renderFrame, and only when a count is given. The
            // section is a zero long and then the elapsed milliseconds, or -1 if rendering threw
            // with flag 1147 off. With 1147 on, the error is rethrown to the outer catch, so
            // nothing is sent.
            if ((params & 8) == 8 && frameCount != null) {
                int count = frameCount;
                long duration = -1;
                try {
                    long startTime = System.currentTimeMillis();
                    for (; count > 0; count--) {
                        deviceCaps.session.windowManager.renderFrame();
                    }
                    duration = System.currentTimeMillis() - startTime;
                } catch (Exception e) {
                    if (FeatureFlags.isEnabled(1147)) {
                        deviceCaps.session.getErrorReporter().report((short) 2, (short) 87);
                        throw e;
                    } else {
                        deviceCaps.session.getErrorReporter().reportError((short) 87, null, e);
                    }
                }
                dataOutputWrapper.putLong(0L);
                dataOutputWrapper.putLong(duration);
            }
            // Bit 16 appends writeCaps output, which is two ints or two longs depending on the
            // detector's class.
            if ((params & 16) == 16) {
                deviceCaps.writeCaps(dataOutputWrapper);
            }
        } catch (Exception e2) {
            if (FeatureFlags.isEnabled(1146)) {
                deviceCaps.session.getErrorReporter().report((short) 2, (short) 547);
                return;
            } else {
                throw e2;
            }
        }
        // Reached only when no exception escaped, so a half-built message is never sent.
        deviceCaps.session.send(dataOutputWrapper);
    }
}
