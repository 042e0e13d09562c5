/*
 * Declares a provider for the background-location experiment that creates no load listener and no
 * readiness check. Its collector is loaded by class name through reflection, so this class has no
 * compile-time reference to the collector class.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public enum BackgroundLocationProvider implements Provider {
  PROVIDER;

  public static final SerializableBoolean sDefault =
      new SerializableBoolean(false);

  @Override
  public Experiment getType() {
    return Experiment.BACKGROUND_LOCATION;
  }

  @Override
  public ModuleLoadListener createListener() {
    return null;
  }

  @Override
  public ReadinessCheck createCallback() {
    return null;
  }

  /**
   * Finds the class by name and calls its static getInstance(Context) with a null receiver. Any
   * lookup or invocation failure is thrown to the caller, and the result is cast without a check.
   */
  public static BackgroundCollector getSubscriber(Context appCtx)
      throws ClassNotFoundException,
          IllegalAccessException,
          NoSuchMethodException,
          InvocationTargetException {
    Class<?> BackgroundLocationSubscriber =
        Class.forName("ultra.lite.mod.backgroundlocation.BackgroundLocationCollectionSubscriber");

    Method collectorInstance =
        BackgroundLocationSubscriber.getDeclaredMethod("getInstance", Context.class);

    return (BackgroundCollector) collectorInstance.invoke(null, appCtx);
  }

}
