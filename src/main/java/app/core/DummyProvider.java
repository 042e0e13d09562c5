/*
 * Provider for the dummy experiment whose factory methods return null. Shared callback and
 * listener instances sit in static fields, but these methods don't return them.
 */
package app.core;

public enum DummyProvider implements Provider {
  PROVIDER;

  public static final DummyCallback sCallback = new DummyCallback();
  public static final DummyListener sListener = new DummyListener();

  @Override
  public Experiment getType() {
    return Experiment.DUMMY;
  }

  @Override
  public ReadinessCheck createCallback() {
    return null;
  }

  @Override
  public ModuleLoadListener createListener() {
    return null;
  }
}
