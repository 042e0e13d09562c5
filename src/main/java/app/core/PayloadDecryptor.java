package app.core;

/**
 * Finds the key of an encrypted push by its id among the stored keys.
 */
public final class PayloadDecryptor {

    /**
     * The Base64 key stored for keyId: the last key that decrypted a push, when useLastKnown is
     * set and the ids match. Null when no key is known.
     */
    public static String findKey(String keyId, String pnId, boolean useLastKnown) {
        if (useLastKnown && keyId.equals(Preferences.getString("push_encryption_last_successful_key_id", null))) {
            return Preferences.getString("push_encryption_last_successful_key", null);
        }
        return null;
    }
}
