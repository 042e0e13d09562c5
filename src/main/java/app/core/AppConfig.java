package app.core;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class AppConfig {

  public static final boolean enabled = FeatureFlags.getBoolean(309);

  public static volatile AppConfig instance;

  public final Map config;
  /** The application this config was made for. */
  public final android.content.Context context;

  /** Starts AppInitService again: the running one is stopped first. */
  public static void restart() {
    android.content.Context context = instance.context;
    context.stopService(new android.content.Intent(context, ultra.lite.mod.service.AppInitService.class));
    ultra.lite.mod.service.AppInitService.start(context);
  }

  public AppConfig(Application app, Map module_config) {
    context = app;
    app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    // Copied, so later changes to module_config do not affect this instance.
    config = new HashMap<>(module_config);
  }

  /**
   * A module config value as text; null without a config or without the value.
   */
  public static String getString(String key) {
    AppConfig current = instance;
    Object value = current != null ? current.config.get(key) : null;
    return value != null ? value.toString() : null;
  }
}
