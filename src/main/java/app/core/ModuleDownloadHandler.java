/*
 * A concrete handler whose constructor passes the queue, prefs provider, stats recorder and
 * message handler unchanged to ModuleDownloadHandlerBase.
 */
package app.core;

public final class ModuleDownloadHandler
  extends ModuleDownloadHandlerBase {
  public ModuleDownloadHandler(
      ModuleDownloadQueue config,
      SharedPrefsProvider prefsFactory,
      StatsRecorderDelegate statsRecorder,
      DownloadMessageHandler downloadListener) {
    super(config, prefsFactory, statsRecorder, downloadListener);
  }
}
