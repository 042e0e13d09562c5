/*
 * Holds a record and its signature as byte arrays, with equality and hashing based on array
 * contents.
 */
package app.core;

import java.util.Arrays;

public final class SignedRecord {

    public byte[] record;

    public byte[] signature;

    /**
     * The arrays are stored by reference, so later changes to them by the caller alter equality
     * and hash results.
     */
    public SignedRecord(byte[] bArr, byte[] bArr2) {
        this.record = bArr;
        this.signature = bArr2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SignedRecord o = (SignedRecord) obj;
        // Arrays.equals treats two null arrays as equal and a null array as unequal to any
        // non-null one.
        if (!Arrays.equals(this.record, o.record)) {
            return false;
        }
        return Arrays.equals(this.signature, o.signature);
    }

    public final int hashCode() {
        // Combines the two content hashes with multiplier 31, so equal objects always get equal
        // hashes.
        return (Arrays.hashCode(this.record) * 31) + Arrays.hashCode(this.signature);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SnaptuProxygenSignedClientRecord{record=");
        sb.append(Arrays.toString(this.record));
        sb.append(", signature=");
        sb.append(Arrays.toString(this.signature));
        sb.append('}');
        return sb.toString();
    }
}
