package app.core;

/** The spinner host component; SpinnerHostProps builds it. */
public class SpinnerSpec extends ComponentSpec {
}
