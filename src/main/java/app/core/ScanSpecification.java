/*
 * Extends a request context with remote image info and an end scan, adding both to the base
 * context's equality, hash and string form. The create factory chooses between this type and the
 * builder's plain result. Callers get this type only for image views that carry labelled remote
 * info.
 */
package app.core;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Objects;

public final class ScanSpecification extends RequestContext {
    public final DecodeOptions remoteInfo;

    public final int endScan;

    public ScanSpecification(RequestBuilder requestBuilder, int endScan, DecodeOptions remoteInfo) {
        super(requestBuilder);
        this.remoteInfo = remoteInfo;
        this.endScan = endScan;
    }

    /**
     * Returns this type only when the view is an ImageComponent whose remoteImageInfo and its
     * label are both non-null, and always with endScan -1. Any other view, or missing info, falls
     * back to requestBuilder.build().
     */
    public static RequestContext create(RequestBuilder requestBuilder, ViewNode view) {
        int endScan = -1;
        if (view instanceof ImageComponent) {
            ImageComponent liteImageView = (ImageComponent) view;
            DecodeOptions remoteInfo = liteImageView.remoteImageInfo;
            if (remoteInfo != null && remoteInfo.label != null) {
                return new ScanSpecification(requestBuilder, endScan, remoteInfo);
            }
        }
        return requestBuilder.build();
    }

    /**
     * Equal only to another ScanSpecification with equal base fields and the same endScan, with
     * remoteInfo compared by Guava's null-safe Objects.equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (obj instanceof ScanSpecification) {
            ScanSpecification requestContext = (ScanSpecification) obj;
            if (super.equals(requestContext)) {
                if (this.endScan == requestContext.endScan && Objects.equal(this.remoteInfo, requestContext.remoteInfo)) {
                    result = true;
                }
            }

        }
        return result;

    }

    @Override
    public final int hashCode() {
        int remoteHash = 0;
        // the start scan is always 0
        int partialHash = ((((super.hashCode() * 31) + 0) * 31) + this.endScan) * 31;
        // A null remoteInfo adds 0 to the hash.
        BaseDecodeOptions liteRemoteImageInfo = this.remoteInfo;
        if (liteRemoteImageInfo != null) {
            remoteHash = liteRemoteImageInfo.hashCode();
        }
        return partialHash + remoteHash;
    }

    @Override
    public final String toString() {
        String superString = super.toString();
        // Each helper produces its own block headed by the simple class name, e.g.
        // "ScanSpecification{startScan=0}". The startScan, endScan and remoteImageInfo blocks are
        // appended after the base string in that order.
        ToStringHelper startScanHelper = MoreObjects.toStringHelper(this);
        startScanHelper.add("startScan", String.valueOf(0));
        String startScan = startScanHelper.toString();
        ToStringHelper endScanHelper = MoreObjects.toStringHelper(this);
        endScanHelper.add("endScan", String.valueOf(this.endScan));
        String endScan = endScanHelper.toString();
        ToStringHelper remoteInfoHelper = MoreObjects.toStringHelper(this);
        remoteInfoHelper.add("remoteImageInfo", this.remoteInfo);
        return superString + startScan + endScan + remoteInfoHelper.toString();
    }
}
