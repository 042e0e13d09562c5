/*
 * Provider for the E2E experiment with no readiness check; each listener request gets a new no-op
 * listener.
 */
package app.core;

public enum E2eProvider implements Provider {
  PROVIDER;

  @Override
  public Experiment getType() {
    return Experiment.E2E;
  }

  @Override
  public ReadinessCheck createCallback() {
    return null;
  }

  @Override
  public ModuleLoadListener createListener() {
    return new NoopListener();
  }
}
