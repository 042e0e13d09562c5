package app.core;

/**
 * Immutable record of a scan: its source request, quality, length, and scan offset and length.
 */
public final class ScanInfo {
	public final RequestContext source;
	public final int quality;
	public final long length;
	public final short scanOffset;
	public final short scanLength;

	public ScanInfo(RequestContext source, int quality, long length, short scanOffset, short scanLength) {
		this.source = source;
		this.quality = quality;
		this.length = length;
		this.scanOffset = scanOffset;
		this.scanLength = scanLength;
	}
}
