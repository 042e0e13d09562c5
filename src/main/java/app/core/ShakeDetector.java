/*
 * Feeds each accelerometer sample into a linked history and reports a shake when the window is
 * both long enough and mostly strong. start registers this listener once with the default sensor
 * of type 1, the accelerometer, at delay 0, and stop unregisters it. History nodes are recycled
 * through a free-list pool instead of being reallocated. After a shake the whole history is
 * emptied into the pool, so the next shake must be built from fresh samples.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer-based shake detector.
 *
 * Keeps a short history of recent accelerometer samples. A shake is reported
 * when enough of the samples within the time window show an acceleration
 * magnitude above the threshold.
 */
public final class ShakeDetector implements SensorEventListener {
    /**
     * Compared with the sample's magnitude in m/s², which includes gravity of about 9.8, so a
     * device at rest stays below it.
     */
    private static final double SHAKE_ACCELERATION_THRESHOLD = 13d;
    private static final long MAX_SHAKE_DURATION_NS = 500000000L;
    /**
     * Pruning stops once fewer than this many samples remain, so a slow sample rate cannot empty
     * the history.
     */
    private static final int MIN_SAMPLES_FOR_SHAKE = 4;
    /**
     * Span required between the oldest and newest samples before a shake can be reported.
     */
    private static final long MIN_HISTORY_NS = 250000000L;

    private final ShakeListener listener;
    private final EventQueue2 history = new EventQueue2();
    private Sensor sensor;
    private SensorManager sensorManager;

    public ShakeDetector(final ShakeListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
            sensor = null;
            sensorManager = null;
        }
    }

    public void start(final SensorManager sensorManager) {
        // A second start keeps the first registration; with no accelerometer the sensor stays null
        // and stop does nothing.
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(1);
            if (sensor != null) {
                this.sensorManager = sensorManager;
                sensorManager.registerListener(this, sensor, 0);
            }
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor changedSensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        final float x = sensorEvent.values[0];
        final float y = sensorEvent.values[1];
        final float z = sensorEvent.values[2];
        final boolean isShake =
                Math.sqrt((double) (x * x + y * y + z * z))
                        > SHAKE_ACCELERATION_THRESHOLD;
        final long timestamp = sensorEvent.timestamp;
        final long cutoffNs = timestamp - MAX_SHAKE_DURATION_NS;

        // Drop samples older than the window, keeping at least a few of them.
        int size;
        while (true) {
            size = history.size;
            if (size < MIN_SAMPLES_FOR_SHAKE) {
                break;
            }
            final EventNode oldest = history.head;
            // The difference form keeps the comparison correct if timestamps wrap; e.g. at
            // timestamp 1,000,000,000 the cutoff is 500,000,000, so a head at 400,000,000 is
            // dropped.
            if (oldest == null || cutoffNs - oldest.timestamp <= 0L) {
                break;
            }
            // shakeCount must match the strong samples still in the list, so it drops with each
            // one removed.
            if (oldest.isShake) {
                history.shakeCount--;
            }
            history.size = size - 1;
            if ((history.head = oldest.next) == null) {
                history.tail = null;
            }
            final NodePool oldestPool = history.pool;
            oldest.next = oldestPool.head;
            oldestPool.head = oldest;
        }

        // Take a node from the pool, or allocate one if the pool is empty.
        final NodePool pool = history.pool;
        EventNode node = pool.head;
        if (node == null) {
            node = new EventNode();
        } else {
            pool.head = node.next;
        }
        node.timestamp = timestamp;
        node.isShake = isShake;
        node.next = null;

        // Append the sample to the history.
        final EventNode tail = history.tail;
        if (tail != null) {
            tail.next = node;
        }
        history.tail = node;
        if (history.head == null) {
            history.head = node;
        }
        size++;
        history.size = size;
        if (isShake) {
            history.shakeCount++;
        }

        final EventNode first = history.head;
        // Needs about three quarters of the samples to be strong: size 8 needs 4 + 2 = 6, and size
        // 5 needs 2 + 1 = 3.
        final boolean shaking = node != null && first != null
                && node.timestamp - first.timestamp >= MIN_HISTORY_NS
                && history.shakeCount >= (size >> 1) + (size >> 2);
        if (shaking) {
            // Return every buffered node to the pool.
            while (true) {
                final EventNode current = history.head;
                if (current == null) {
                    break;
                }
                history.head = current.next;
                current.next = pool.head;
                pool.head = current;
            }
            history.tail = null;
            history.size = 0;
            history.shakeCount = 0;
            listener.onShake();
        }
    }
}
