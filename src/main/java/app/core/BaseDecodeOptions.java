/*
 * Decode options (progressive flag, cacheable flag, optional label) whose equality and hash cover
 * only those three values.
 */
package app.core;

import java.util.Objects;

public abstract class BaseDecodeOptions {
	public boolean progressive = false;
	public boolean cacheable = true;
	public String label = null;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact same runtime class, so options of two different subclasses never
		// compare equal.
		if (obj != null && getClass() == obj.getClass()) {
			BaseDecodeOptions liteRemoteImageInfo = (DecodeOptions) obj;
			if (this.progressive == liteRemoteImageInfo.progressive && this.cacheable == liteRemoteImageInfo.cacheable && Objects.equals(this.label, liteRemoteImageInfo.label)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final int hashCode() {
		// Standard 31-multiplier hash; e.g. progressive true, cacheable true and a null label give
		// (1*31+1)*31+0 = 992.
		return ((((0 + (this.progressive ? 1 : 0)) * 31) + (this.cacheable ? 1 : 0)) * 31) + Objects.hashCode(this.label);
	}

}
