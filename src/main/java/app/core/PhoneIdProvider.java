package app.core;

/**
 * Where the phone IDs shared with the maker's other apps come from.
 */
public interface PhoneIdProvider {
}
