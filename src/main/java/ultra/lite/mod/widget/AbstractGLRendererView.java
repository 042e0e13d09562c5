/*
 * Shows a software-rendered frame through OpenGL ES 1.x. drawPixels(int[]) copies a
 * fixedWidth×fixedHeight pixel array into a direct buffer and requests a render; onDrawFrame then
 * runs the frame listeners on the GL thread, uploads the buffer into a texture and draws it scaled
 * to the surface's real size. One lock guards both the listener list and the pixel buffer, so
 * copies, screenshots, listener changes and drawing never overlap. surfaceCreated must run first,
 * since it allocates the buffer and fetches the dispatcher and reporter that touches and errors
 * use.
 */
package ultra.lite.mod.widget;

import app.core.ActiveSession;
import app.core.Analytics;
import app.core.AppContext;
import app.core.ErrorReporter2;
import app.core.EventFactory;
import app.core.EventType;
import core.FrameRateLogger;
import app.core.GLRendererStartTask;
import app.core.ImageSource;
import app.core.Listener;
import app.core.LoopEvent;
import app.core.Preferences;
import app.core.SessionEventDispatcher;
import app.core.ThreadChecker;
import app.core.ViewMeasureHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import ultra.lite.mod.ui.AndroidWindowManager;

public abstract class AbstractGLRendererView extends GLSurfaceView implements IAndroidRendererView,
    GLSurfaceView.Renderer {
  public int fixedHeight;
  public int fixedWidth;
  public ErrorReporter2 logger;
  private final List listeners = new ArrayList();
  private final Object lock = new Object();
  public int realHeight;
  public int realWidth;
  private SessionEventDispatcher touchHandler;
  public final AndroidWindowManager windowManager;
  public boolean glFallback;
  private boolean forwardingEvents;
  private View forwardView;
  private ActiveSession host;
  private boolean keyboardVisible;
  private ViewMeasureHelper measureHook;
  private IntBuffer pixelBuffer;
  private volatile boolean surfaceReady;

  /**
   * The EGL settings go before setRenderer because GLSurfaceView rejects them once a renderer is
   * set; render-when-dirty means frames are drawn only after requestRender, which
   * drawPixels(int[]) calls.
   */
  public AbstractGLRendererView(Context ctx, AndroidWindowManager target) {
    super(ctx);
    if (target == null) {
      throw new IllegalArgumentException("windowManager must not be null");
    } else {
      this.windowManager = target;
      this.configureEgl(1);
      this.setRenderer(this);
      this.setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
  }

  public void configureEgl(int version) {
    this.setEGLContextClientVersion(version);
    this.setEGLConfigChooser(false);
    this.setPreserveEGLContextOnPause(true);
  }

  /**
   * glFlush then glGetError reads one pending error flag. Listed codes are logged first, and any
   * nonzero code, listed or not, sets glFallback, persists it and posts a restart task, after
   * which onDrawFrame stops drawing. The cast requires the instance to be a GL11RendererView.
   */
  public void checkGlErrors(GL10 gl10) {
    gl10.glFlush();
    int err = gl10.glGetError();
    if (err == GL10.GL_INVALID_ENUM) {
      this.logger.reportLog((short) 2, (short) 260);
    } else if (err == GL10.GL_INVALID_VALUE) {
      this.logger.reportLog((short) 2, (short) 261);
    } else if (err == GL10.GL_INVALID_OPERATION) {
      this.logger.reportLog((short) 2, (short) 262);
    } else if (err == GL10.GL_STACK_OVERFLOW) {
      this.logger.reportLog((short) 2, (short) 263);
    } else if (err == GL10.GL_STACK_UNDERFLOW) {
      this.logger.reportLog((short) 2, (short) 264);
    } else if (err == GL10.GL_OUT_OF_MEMORY) {
      this.logger.reportLog((short) 2, (short) 266);
    }
    if (err != 0) {
      this.glFallback = true;
      Preferences.putBoolean("gl_sw_fallback", true);
      this.post(new GLRendererStartTask((GL11RendererView)this));
    } else {
      Analytics.backgroundCheck.mark(5);
    }
  }

  /**
   * Binds this view's texture, uploads fixedWidth×fixedHeight pixels from ib at its origin, and
   * draws them over the whole realWidth×realHeight surface. The crop rectangle starts at row
   * realHeight with a negative height, which flips the image vertically.
   */
  public void drawPixels(GL10 gl10, IntBuffer ib) {
    GL11RendererView view = (GL11RendererView) this;
    gl10.glBindTexture(GL10.GL_TEXTURE_2D, view.textureId);
    GL11 gl11 = (GL11)gl10;
    gl11.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, new int[] {0, this.realHeight, this.realWidth, -this.realHeight}, 0);
    // 32993 is GL_BGRA
    gl10.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, this.fixedWidth, this.fixedHeight, 32993, GL10.GL_UNSIGNED_BYTE, ib);
    ((GL11Ext)gl10).glDrawTexiOES(0, 0, 0, this.realWidth, this.realHeight);
  }

  @Override
  public final void addFrameListener(Listener lnr) {
    // Listener changes are main-thread only and wait on the lock, so they block while a frame is
    // being drawn.
    ThreadChecker.assertMainThread();
    synchronized(this.lock) {
      this.listeners.add(lnr);
    }
  }

  @Override
  public final View getView() {
    return this;
  }

  @Override
  public final boolean isSoftKeyboardShown() {
    return this.keyboardVisible;
  }

  @Override
  public final void onSoftKeyboardHidden() {
    this.keyboardVisible = false;
  }

  @Override
  public final void onSoftKeyboardShown(int keyboardHeight) {
    this.keyboardVisible = true;
    Preferences.putInt("soft_keyboard_height", keyboardHeight);
  }

  @Override
  public final void removeFrameListener(Listener lnr) {
    ThreadChecker.assertMainThread();
    synchronized(this.lock) {
      this.listeners.remove(lnr);
    }
  }

  @Override
  public void drawPixels(int[] pixelArr) {
    // Short frames are dropped and extra entries ignored: for 320×240, at least 76800 ints are
    // needed and only the first 76800 are copied.
    if (surfaceReady && pixelArr != null && pixelArr.length >= this.fixedWidth * this.fixedHeight) {
      synchronized(this.lock) {
        ((Buffer) this.pixelBuffer).clear();
        this.pixelBuffer.put(pixelArr, 0, this.fixedWidth * this.fixedHeight);
        ((Buffer) this.pixelBuffer).position(0);
        this.requestRender();
      }
    }
  }

  public int getFixedHeight() {
    return this.fixedHeight;
  }

  public int getFixedWidth() {
    return this.fixedWidth;
  }

  @Override
  public int getFrameRateLoggerFpsSampleRate() {
    return FrameRateLogger.getInstance().fpsSampleRate;
  }

  public ErrorReporter2 getLogger() {
    return this.logger;
  }

  public int getRealHeight() {
    return this.realHeight;
  }

  public int getRealWidth() {
    return this.realWidth;
  }

  @Override
  public Bitmap getScreenshot() {
    synchronized (this.lock) {
      // Copies limit() ints from the position, which drawPixels and this method both leave at 0.
      // The buffer is null until surfaceCreated runs.
      int[] arrPixels = new int[pixelBuffer.limit()];
      pixelBuffer.get(arrPixels);
      ((Buffer) this.pixelBuffer).position(0);
      Bitmap.Config conf = Bitmap.Config.ARGB_8888;
      Bitmap bitmapSrc = Bitmap.createBitmap(arrPixels, this.fixedWidth, this.fixedHeight, conf);
      return bitmapSrc;
    }
  }

  @Override
  public final void onDrawFrame(GL10 gl10) {
    SystemClock.uptimeMillis();
    // Once glFallback is set no frame is drawn. Each listener gets its own uptime reading, and the
    // lock is held through listeners and draw so the pixel buffer cannot change mid-upload.
    if (!this.glFallback) {
      synchronized (this.lock) {
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
          long tickCount = SystemClock.uptimeMillis();
          ((Listener)listeners.get(i)).target.onFrame(tickCount);
        }
        drawPixels(gl10, pixelBuffer);
        checkGlErrors(gl10);
      }
    }
  }

  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    // The hook is created in surfaceCreated, so measures before the first surface skip it; it sees
    // only the height spec and runs before the standard measure.
    ViewMeasureHelper hook = this.measureHook;
    if (hook != null) {
      hook.measure(this, heightSpec);
    }
    super.onMeasure(widthSpec, heightSpec);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Forwarding with no view clears the flag and falls through to normal handling.
    if (this.forwardingEvents) {
      if (this.forwardView != null) {
        this.forwardView.dispatchTouchEvent(event);
        return true;
      } else {
        this.forwardingEvents = false;
      }
    }
    Throwable err;
    // Until surfaceCreated finishes, or after surfaceDestroyed, events go to the default handler.
    if (this.surfaceReady) {
      int pointerX = (int) event.getX();
      int pointerY = (int) event.getY();
      // Masking drops the pointer index bits, so secondary-pointer presses compare as plain
      // ACTION_POINTER_DOWN; coordinates are truncated to whole pixels.
      int action = event.getAction() & MotionEvent.ACTION_MASK;
      if (action == MotionEvent.ACTION_DOWN) {
        try {
          SessionEventDispatcher dispatcher = this.touchHandler;
          dispatcher.lastActivityTime = System.currentTimeMillis();
          LoopEvent pressEvent = EventFactory.create(EventType.POINTERPRESSED);
          pressEvent.posX = pointerX;
          pressEvent.posY = pointerY;
          dispatcher.postEvent(pressEvent);
          return true;
        } catch (Throwable pressEx) {
          err = pressEx;
        }
      } else {
        if (action == MotionEvent.ACTION_UP) {
          try {
            SessionEventDispatcher dispatcher2 = this.touchHandler;
            LoopEvent releaseEvent = EventFactory.create(EventType.POINTERRELEASED);
            releaseEvent.posX = pointerX;
            releaseEvent.posY = pointerY;
            dispatcher2.postEvent(releaseEvent);
            return true;
          } catch (Throwable releaseEx) {
            err = releaseEx;
          }
        } else {
          if (action == MotionEvent.ACTION_MOVE) {
            try {
              this.touchHandler.onPointerDragged(pointerX, pointerY);
              return true;
            } catch (Throwable dragEx) {
              err = dragEx;
            }
          } else {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
              try {
                this.touchHandler.postEvent(EventFactory.create(EventType.NONPRIMARYPTR_PRESSED));
                return true;
              } catch (Throwable pointerEx) {
                err = pointerEx;
              }
            } else {
              // Other actions, such as ACTION_CANCEL or ACTION_POINTER_UP, are consumed without
              // posting an event.
              if (action != 99) {
                return true;
              }
              try {
                SessionEventDispatcher dispatcher3 = this.touchHandler;
                LoopEvent suppressedReleaseEvent = EventFactory.create(EventType.POINTERRELEASED_SUPPRESS_ACTION);
                suppressedReleaseEvent.posX = pointerX;
                suppressedReleaseEvent.posY = pointerY;
                dispatcher3.postEvent(suppressedReleaseEvent);
                return true;
              } catch (Throwable pressEx2) {
                err = pressEx2;
              }
            }
          }
        }
      }
    } else {
      return super.onTouchEvent(event);
    }
    // Any Throwable from building or posting an event is reported, and the touch still counts as
    // handled.
    this.logger.reportException((short) 102, null, err);
    return true;
  }

  @Override
  public void setForwardEvents(View view) {
    this.forwardingEvents = view != null;
    this.forwardView = view;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    // The real size is stored before the superclass hands the new size to the GL thread. The
    // window manager's current pixels are then pushed again so the resized surface gets a frame; a
    // missing image source gives null, which drawPixels ignores.
    this.realWidth = w;
    this.realHeight = h;
    super.surfaceChanged(holder, format, w, h);
    ImageSource imageSource = this.windowManager.imageSource;
    int[] pixels = imageSource != null ? imageSource.values : null;
    drawPixels(pixels);
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    // The frame size comes from preferences with default 0. The buffer is allocated only on first
    // creation, at 4 bytes per pixel, so its capacity stays at the size read then.
    this.fixedWidth = Preferences.getInt("view_width", 0);
    this.fixedHeight = Preferences.getInt("view_height", 0);
    if (this.pixelBuffer == null) {
      this.pixelBuffer = ByteBuffer.allocateDirect(this.fixedWidth * this.fixedHeight * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }
    AppContext appContext = AppContext.instance;
    ActiveSession session = appContext.activeSession;
    this.host = session;
    this.touchHandler = session.eventDispatcher;
    this.logger = this.host.getErrorReporter();
    Resources resources = this.getResources();
    this.measureHook = new ViewMeasureHelper(resources, this);
    super.surfaceCreated(holder);
    // Set last, and volatile, so threads that see it true also see the buffer, dispatcher and
    // logger in place.
    this.surfaceReady = true;
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    // Cleared before teardown, so drawPixels stops requesting renders and touches return to the
    // default handler.
    this.surfaceReady = false;
    super.surfaceDestroyed(holder);
  }
}
