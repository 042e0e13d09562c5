/*
 * Holds the collaborators a module download handler needs: the download queue, a
 * shared-preferences provider, a stats recorder, and the message handler that completes permission
 * requests. All four are set once in the constructor and never reassigned.
 */
package app.core;

/**
 * Base class for {@link ModuleDownloadHandler} containing most of its state
 */
public abstract class ModuleDownloadHandlerBase extends ModuleDownloadBase {
  public static final Class classTag = ModuleDownloadHandlerBase.class;

  public final ModuleDownloadQueue config;
  public final SharedPrefsProvider prefsFactory;

  public final StatsRecorderDelegate statsRecorder;

  public final DownloadMessageHandler messageHandler;

  public ModuleDownloadHandlerBase(
      ModuleDownloadQueue config,
      SharedPrefsProvider prefsFactory,
      StatsRecorderDelegate statsRecorder,
      DownloadMessageHandler messageHandler) {
    this.config = config;
    this.prefsFactory = prefsFactory;
    this.statsRecorder = statsRecorder;
    this.messageHandler = messageHandler;
  }
}
