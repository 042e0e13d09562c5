package core;

/** Settings of the UDP priming step; none are read yet. */
public final class PrimingConfig {
}
