package app.core;

/** A plain view component; ViewProps builds it. */
public class ViewSpec extends ComponentSpec {
}
