/*
 * Reports through a flag and a lock when its surface has been created, as its own holder callback.
 * Threads waiting on readyLock are woken then. The flag stays true after destruction, since the
 * other callbacks are empty.
 */
package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DummySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
   public final Object readyLock = new Object();
   public volatile boolean surfaceReady;

   public DummySurfaceView(Context context, AttributeSet args) {
      this(context, args, 0);
   }

   public DummySurfaceView(Context context, AttributeSet args, int defStyle) {
      super(context, args, defStyle);
      getHolder().addCallback(this);
   }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      synchronized (this.readyLock) {
         // The flag is set inside the lock before notifyAll, so a waiter that checks it under the
         // lock cannot miss the wake-up.
         this.surfaceReady = true;
         this.readyLock.notifyAll();
      }
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
   }
}
