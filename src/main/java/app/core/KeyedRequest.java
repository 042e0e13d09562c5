/*
 * Immutable record that ties a cache key string to its DelegateHolder source and a source tag; all
 * three are set once in the constructor.
 */
package app.core;

public final class KeyedRequest {
    public final String cacheKey;
    public final DelegateHolder source;
    public final String sourceTag;

    public KeyedRequest(
            String cacheKey,
            DelegateHolder delegateHolder,
            String sourceTag) {
        this.cacheKey = cacheKey;
        this.source = delegateHolder;
        this.sourceTag = sourceTag;
    }
}
