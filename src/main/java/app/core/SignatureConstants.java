/*
 * Names two signing signatures, a primary and a secondary, both taken from SigningCerts.
 */
package app.core;

import android.content.pm.Signature;

public final class SignatureConstants {
    public static final Signature PRIMARY_SIGNATURE = SigningCerts.SIGNATURE_05;
    public static final Signature SECONDARY_SIGNATURE = SigningCerts.SIGNATURE_01;
}
