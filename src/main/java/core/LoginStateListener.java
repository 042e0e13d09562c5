package core;

/** Posted once the login state can be followed. */
public final class LoginStateListener {
}
