/*
 * Turns a stream of received byte counts into a smoothed throughput estimate and a debounced
 * connection quality, both kept on the shared SourceDescriptor. Each recordBytes call grows a
 * measurement window. Once the window holds enough bytes and time, its rate feeds the descriptor's
 * Smoother. A quality change that persists is then sent to every target as a type-126 event.
 */
package app.core;

import java.util.List;

public final class BandwidthEstimator {
  public final SourceDescriptor descriptor;
  public final int minBytes;
  public final int fallbackBytes;
  public final int minCount;
  private long totalBytes = 0L;
  private long lastTime = -1L;
  private long windowStart = -1L;
  private long lastWindowBytes = 0L;

  public BandwidthEstimator(SourceDescriptor descriptor) {
    this.descriptor = descriptor;
    this.minBytes = FeatureFlags.getInt(1414, 8192);
    this.fallbackBytes = FeatureFlags.getInt(1415, 102400);
    this.minCount = FeatureFlags.getInt(1416, 2);
  }

  public final void recordBytes(long bytes) {
    // The window clock starts at the first nonzero total, so calls with zero bytes before that
    // leave both times unset.
    if (this.totalBytes == 0L) {
      this.lastTime = System.currentTimeMillis();
      this.windowStart = this.lastTime;
    }

    this.totalBytes += bytes;
    long byteCount = this.totalBytes - this.lastWindowBytes;

    if (byteCount >= (long)this.minBytes) {
      this.lastTime = System.currentTimeMillis();
    }

    long timeCount = this.lastTime - this.windowStart;

    // A window closes on minBytes over at least minCount ms, or on fallbackBytes over any positive
    // time.
    if (byteCount >= (long)this.minBytes && timeCount >= (long)this.minCount || byteCount >= (long)this.fallbackBytes && timeCount > 0L) {
      SourceDescriptor source = this.descriptor;
      // Bytes per millisecond times 8 gives kilobits per second, and the division truncates first:
      // 10000 bytes over 3 ms gives 3333 * 8 = 26664.
      int captured = (int) ((byteCount / timeCount) * 8L);
      if (source.smoother == null) {
        if (source.settings[4] == 0) {
          int value = FeatureFlags.getInt(1421, 10);
          if (value < 0 || value > 100) {
            value = 10;
          }
          source.settings[4] = value;
        }
        int val = source.settings[4];
        source.smoother = new Smoother(val);
      }

      Smoother smoother = source.smoother;
      int old = smoother.value;
      if (old > 0) {
        int weight = smoother.weight;
        // A weighted average where weight is the new sample's percentage: old 1000, new 2000 and
        // weight 10 give 900 + 200 = 1100.
        captured = (100 - weight) * old / 100 + captured * weight / 100;
      }
      smoother.value = captured;

      if (source.active) {
        int eventVal = source.counter + 1;
        source.counter = eventVal;

        if (SourceDescriptor.computeQuality(source) != source.baseline) {
          source.active = false;
          source.counter = 1;
        }

        eventVal = source.counter;
        if (source.settings[5] == 0) {
          int value = FeatureFlags.getInt(1422, 15);
          if (value < 0) {
            value = 15;
          }
          source.settings[5] = value;
        }

        // A candidate quality is committed only once the counter reaches settings[5] windows (15
        // by default) without the computed quality moving off baseline.
        if (eventVal >= source.settings[5]) {
          source.active = false;
          source.counter = 1;
          source.quality = source.baseline;

          for(Target target : (List<Target>) source.targets) {
            ConnectionQuality quality = source.quality;
            Smoother smoother1 = source.smoother;
            int value = -1;
            if (smoother1 != null) {
              value = smoother1.value;
              if (value < 0) {
                value = -1;
              }
            }

            ByteBufferWriter qs = new ByteBufferWriter();
            QualityMessage message = new QualityMessage(quality, value);

            qs.putByte(message.quality.code);
            qs.putInt(message.bandwidth);
            qs.flip();

            int eventSize = 16 + qs.remaining();
            Event2 event = new Event2(126, eventSize);
            event.putFromReader(qs, qs.remaining());
            target.sink.send(event);
          }
        }
      } else if (source.quality != SourceDescriptor.computeQuality(source)) {
        source.active = true;
        source.baseline = SourceDescriptor.computeQuality(source);
      }

      // The next window starts where this one ended and counts only bytes recorded after it.
      this.lastWindowBytes = this.totalBytes;
      this.windowStart = this.lastTime;
    }
  }
}
