package app.core;

import java.io.FileNotFoundException;

/**
 * The exception class to be used when we cannot find relevant download/install bits for a given
 * module.
 */
public final class ModuleNotFoundException extends FileNotFoundException {
  /**
   * Both key and path go into the message as given; a null prints as "null".
   */
  public ModuleNotFoundException(String key, String filename) {
    super("Module: " + key + " not found in path: " + filename);
  }
}
