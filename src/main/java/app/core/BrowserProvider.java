/*
 * Provider for the browser experiment that returns null for both its readiness check and its load
 * listener.
 */
package app.core;

public enum BrowserProvider implements Provider {
  PROVIDER;

  @Override
  public Experiment getType() {
    return Experiment.BROWSER;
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
