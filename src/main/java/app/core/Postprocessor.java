/*
 * Contract for a bitmap transform with its cache key and name.
 */
package app.core;

import android.graphics.Bitmap;

public interface Postprocessor {
	CacheEvent getCacheKey();

	CloseableReference process(Bitmap bitmap, AudioConfig audioConfig);

	String getName();
}
