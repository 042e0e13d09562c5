/*
 * Unchecked exception that carries a numeric EGL error code and also shows it in its message.
 */
package app.core;

public final class EglException extends RuntimeException {
  public final int errorCode;

  public EglException(final int errorCode) {
    super("EGL Error: " + errorCode);
    this.errorCode = errorCode;
  }
}
