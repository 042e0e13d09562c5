package app.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

/**
 * File names of disk cache keys: the SHA-1 of the key string in hex, so any key gives a safe,
 * fixed-length name.
 */
public final class CacheKeys {
    private CacheKeys() {
    }

    /** The names a key may be stored under, most preferred first; a key has one. */
    public static List<String> getFileKeys(CacheEvent cacheEvent) {
        return Collections.singletonList(getFileKey(cacheEvent));
    }

    /** The name a key is written under. */
    public static String getFileKey(CacheEvent cacheEvent) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(cacheEvent.getKeyString().getBytes("UTF-8"));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
