/*
 * Loads a client encryption secret once, when the class is first used, by Base64-decoding a stored
 * preference, and falls back to a zero-length array when the preference is absent.
 */
package app.core;

import android.util.Base64;

public final class ClientSecrets
{
    public static final byte[] clientSecret;

    static {
        final byte[] empty = new byte[0];
        byte[] array = empty;
        final String string = Preferences.getString("client_encryption_secret", null);
        if (string != null) {
            array = Base64.decode(string, 3);
        }
        clientSecret = array;
    }
}
