/*
 * Provider for the OkHttp experiment; each call creates a fresh OkHttp readiness check, or a
 * listener built around this provider.
 */
package app.core;

public enum OkHttpProvider implements Provider {
  PROVIDER;

  @Override
  public Experiment getType() {
    return Experiment.OKHTTP;
  }

  @Override
  public ReadinessCheck createCallback() {
    return new OkHttpCallback();
  }

  @Override
  public ModuleLoadListener createListener() {
    return new ProviderFactory(this);
  }
}
