/*
 * Provider whose type is fixed to the FIZZ experiment. Each call creates a new readiness check, or
 * a new listener built around this provider.
 */
package app.core;

public enum DefaultProvider implements Provider {
  PROVIDER;

  public static ValueHolder sCurrent;
  public static final Experiment sDefaultType = Experiment.FIZZ;

  @Override
  public Experiment getType() {
    return sDefaultType;
  }

  @Override
  public ReadinessCheck createCallback() {
    return new CallbackImpl();
  }

  @Override
  public ModuleLoadListener createListener() {
    return new ProviderFactory(this);
  }

}
