package core;

/** Posted once the login message can be built. */
public final class LoginMessageListener {
}
