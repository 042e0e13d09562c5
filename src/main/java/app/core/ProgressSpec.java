package app.core;

/** The progress view component; ProgressViewProps builds it. */
public class ProgressSpec extends ComponentSpec {
}
