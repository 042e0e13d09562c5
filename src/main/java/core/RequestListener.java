package core;

/** Listens to the requests of the login message base. */
public final class RequestListener {
}
