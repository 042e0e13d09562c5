package core;

/** A value a crash report records at the moment it is written. */
public interface CrashDataProvider {
    String getData();
}
