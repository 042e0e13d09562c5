package app.core;

/** A config set handed to ConfigHolder2. */
public final class AppConfig2 {
}
