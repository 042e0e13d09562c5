/*
 * Contract for an experiment provider: its experiment type, readiness check and load listener.
 */
package app.core;

public interface Provider {
  public Experiment getType();
  public ReadinessCheck createCallback();
  public ModuleLoadListener createListener();
}
