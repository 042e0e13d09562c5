package app.core;

/**
 * Identifies who requested an image: calling class, screen, feature and image ids, plus mutable
 * fields for TTI phase, startup annotation, retries and prefetch data.
 */
public final class CallerContext {
	public final String callingClassName;
	public short ttiPhase;
	public final int featureId;
	public final int screenId;
	public final long imageId;
	public short startupAnnotationType;
	public int retryCount;
	public Integer prefetchSource;
	public int prefetchPosition;
	/**
	 * Shared placeholder with a null class name, screenId -1 and zero feature and image ids.
	 */
	public static final CallerContext EMPTY = new CallerContext((String) null, -1, 0, 0);

	public CallerContext(String callingClassName, int screenId, int featureId, long imageId) {
		this.callingClassName = callingClassName;
		this.screenId = screenId;
		this.featureId = featureId;
		// The TTI phase starts at -1, while the other mutable fields keep Java's zero or null
		// defaults.
		this.ttiPhase = (short) -1;
		this.imageId = imageId;
	}

    @Override
    public final String toString() {
        String str = "LiteCallerContext{callingClassName='" + this.callingClassName + '\'' + ", prefetchSource='";
        Integer num = this.prefetchSource;
        // Prefetch source codes are turned into names through PrefetchSourceNames; an unset source
        // prints as "null".
        return str + (num != null ? PrefetchSourceNames.toName(Integer.valueOf(num.intValue())) : "null") + '\'' + ", screenId=" + this.screenId + ", featureId=" + this.featureId + ", ttiPhase=" + this.ttiPhase + ", startupResourceAnnotationWithType=" + this.startupAnnotationType + ", imageId=" + this.imageId + ", prefetchPosition=" + this.prefetchPosition + '}';
    }

}
