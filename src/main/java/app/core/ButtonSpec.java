package app.core;

/** The button component; ButtonProps builds it. */
public class ButtonSpec extends ComponentSpec {
}
