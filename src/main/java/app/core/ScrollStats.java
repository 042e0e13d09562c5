package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Meters the frames of a scroll session on the main thread's Choreographer, from start() to stop(),
 * into its ScrollMetrics: the total frames of all sessions and their average frame time. Scroll
 * perf logging samples sessions at the rate getKey() gives (one in n).
 */
public final class ScrollStats implements Choreographer.FrameCallback {
    public final ScrollMetrics metrics;
    public final int sampleRate;
    private volatile boolean running;
    private long lastFrameNanos;
    private double totalFrameMillis;

    public ScrollStats(ScrollMetrics metrics, int sampleRate) {
        this.metrics = metrics;
        this.sampleRate = sampleRate;
    }

    public final int getKey() {
        return sampleRate;
    }

    public final void start() {
        running = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lastFrameNanos = 0L;
                Choreographer.getInstance().removeFrameCallback(ScrollStats.this);
                if (running) {
                    Choreographer.getInstance().postFrameCallback(ScrollStats.this);
                }
            }
        });
    }

    public final void stop() {
        running = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().removeFrameCallback(ScrollStats.this);
            }
        });
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (lastFrameNanos != 0L) {
            synchronized (metrics) {
                metrics.total++;
                totalFrameMillis += (frameTimeNanos - lastFrameNanos) / 1000000.0;
                metrics.average = (float) (totalFrameMillis / metrics.total);
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
