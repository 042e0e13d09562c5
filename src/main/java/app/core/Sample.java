/*
 * Pairs a BandwidthEstimator with a running total starting at zero.
 */
package app.core;

public final class Sample {
  public final BandwidthEstimator estimator;
  public long total = 0L;

  public Sample(BandwidthEstimator estimator) {
    this.estimator = estimator;
  }
}
