/*
 * Groups a set of module names under a request id that is unique across instances. Exactly one of
 * a use-case code or a use-case description must be given.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wrapper for a cluster of download tasks
 */
public final class DownloadRequest {
  private static final AtomicInteger idCounter = new AtomicInteger();
  public final Set<String> modules;
  public final int requestId;
  public final Integer useCase;

  public DownloadRequest(
      Set<String> modules,
      Integer useCase,
      String useCaseDescription) {
    // Fails when both are null or both are set. The description is checked but not stored.
    if ((useCase == null) == (useCaseDescription == null)) {
      throw new IllegalArgumentException(
          "One and only one of useCase and useCaseDescription must be null");
    }
    // Ids start at 0 and rise by one per request, shared across all instances.
    this.requestId = idCounter.getAndIncrement();
    this.modules = modules;
    this.useCase = useCase;
  }
}
