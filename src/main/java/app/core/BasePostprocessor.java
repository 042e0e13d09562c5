/*
 * Runs one of two image postprocessors from a single base class, choosing the behaviour by the
 * runtime subclass. The rotate variant redraws the source through a rotation matrix. Every other
 * variant copies the source into a new bitmap, and the blur variant then runs one in-place 5-pixel
 * box blur on it. process allocates the output through the supplied factory's createBitmap, fills
 * it, and returns a cloned reference while releasing its own. getCacheKey and getName also switch
 * on the subclass, and the blur key is kept on the blur instance once built.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public abstract class BasePostprocessor implements Postprocessor {
	public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * Reflective handle to a native bitmap copy routine, filled by copyInto on its first
	 * same-config copy and then shared by every instance.
	 */
	public static Method copyBitmapMethod = null;

	/**
	 * Blurs the bitmap in place with one horizontal pass and then one vertical pass of a 5-wide
	 * box filter, clamping at the edges so border pixels repeat. Does nothing unless this is a
	 * BlurPostprocessor, and requires a non-null, mutable bitmap at most 2048 pixels on each side.
	 */
	public void applyBlur(Bitmap labelBitmap) {
		if (!(this instanceof BlurPostprocessor)) {
			return;
		}
		Preconditions2.checkNotNull(labelBitmap);
		Preconditions2.checkArgument(labelBitmap.isMutable());
		Preconditions2.checkArgument(((float) labelBitmap.getHeight()) <= 2048.0f);
		Preconditions2.checkArgument(((float) labelBitmap.getWidth()) <= 2048.0f);
		Preconditions2.checkArgument(true);
		Preconditions2.checkArgument(true);
		try {
			Bitmap bitmap = labelBitmap;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] bitmapPixels = new int[(width * height)];
			bitmap.getPixels(bitmapPixels, 0, width, 0, 0, width, height);
			// Lookup table that divides a sum of five channel values by five
			int index = 3;
			// Entry s holds s/5 rounded to nearest: indices 0-2 stay 0, 3-7 hold 1 and 8-12 hold
			// 2, so a sum of 13 gives 3. The value 255 fills 1273-1277, which covers the largest
			// possible sum of 1275.
			int[] divideTable = new int[1280];
			for (int i = 1; i <= 255; i++) {
				for (int j = 0; j < 5; j++) {
					divideTable[index] = i;
					index++;
				}
			}
			// Scratch buffer reused for one whole row or one whole column, so it takes the larger
			// dimension.
			int[] resultPixels = new int[Math.max(width, height)];
			for (int loop = 0; loop < 1; loop++) {
				// Horizontal pass with a radius of 2
				for (int row = 0; row < height; row++) {
					int lowIdx = width * row;
					int highIdx = ((row + 1) * width) - 1;
					int summedR = 0;
					int summedG = 0;
					int summedB = 0;
					int summedA = 0;

					// Each step adds pixel x, so the sums cover x-4..x. Once x reaches 2 the
					// centre x-2 is a real pixel, so its average is written and pixel x-4 is
					// dropped. Out-of-row indices clamp to the row's first or last pixel, e.g.
					// x=-2 reads lowIdx.
					for (int x = -2; x < width + 2; x++) {
						int pixelIdx = lowIdx + x;
						if (pixelIdx < lowIdx) {
							pixelIdx = lowIdx;
						} else if (pixelIdx > highIdx) {
							pixelIdx = highIdx;
						}
						int pixel = bitmapPixels[pixelIdx];
						summedR += (pixel >> 16) & 0xff;
						summedG += (pixel >> 8) & 0xff;
						summedB += pixel & 0xff;
						// The unsigned shift keeps alpha in 0-255 even when the top bit is set.
						summedA += pixel >>> 24;
						if (x >= 2) {
							resultPixels[(x - 2)] = (divideTable[summedA] << 24) | (divideTable[summedR] << 16) | (divideTable[summedG] << 8) | divideTable[summedB];
							int oldIdx = (x - 4) + lowIdx;
							if (oldIdx < lowIdx) {
								oldIdx = lowIdx;
							} else if (oldIdx > highIdx) {
								oldIdx = highIdx;
							}
							pixel = bitmapPixels[oldIdx];
							summedR -= (pixel >> 16) & 0xff;
							summedG -= (pixel >> 8) & 0xff;
							summedB -= pixel & 0xff;
							summedA -= pixel >>> 24;
						}
					}

					// Writing the row back only after it is finished keeps the sliding window
					// reading unblurred pixels.
					System.arraycopy(resultPixels, 0, bitmapPixels, row * width, width);
				}

				// Vertical pass with a radius of 2
				for (int q = 0; q < width; q++) {
					// bound is this column's pixel in the last row. Offsets step by width, so the
					// window spans five rows and clamps to row 0 (q) or the last row (bound).
					int bound = ((height - 1) * width) + q;
					int twiceWidth = 2 * width;
					int fourTimesWidth = 4 * width;
					int summedR = 0;
					int summedG = 0;
					int summedB = 0;
					int summedA = 0;
					int destOffset = 0;
					for (int offset = q - twiceWidth; offset <= bound + twiceWidth; offset += width) {
						int pixelIdx = offset;
						int p;
						if (offset < q) {
							pixelIdx = q;
						} else if (offset > bound) {
							pixelIdx = bound;
						}
						int pixel = bitmapPixels[pixelIdx];
						summedR += (pixel >> 16) & 0xff;
						summedG += (pixel >> 8) & 0xff;
						summedB += pixel & 0xff;
						summedA += pixel >>> 24;
						// The window centre is offset-2*width. Output begins once the centre
						// reaches the first row, which yields exactly height values stored in
						// order.
						if ((offset - twiceWidth) >= q) {
							resultPixels[destOffset] = (divideTable[summedA] << 24) | (divideTable[summedR] << 16) | (divideTable[summedG] << 8) | divideTable[summedB];
							destOffset += 1;
							int oldOffset = offset - fourTimesWidth;
							if (oldOffset < q) {
								p = q;

							} else if (oldOffset <= bound) {
								p = oldOffset;
							} else {
								p = bound;
							}
							pixel = bitmapPixels[p];
							summedR -= (pixel >> 16) & 0xff;
							summedG -= (pixel >> 8) & 0xff;
							summedB -= pixel & 0xff;
							summedA -= pixel >>> 24;
						}
					}
					// Writes the finished column back, moving one row stride per value.
					int shiftedIndex = q;
					for (int y = 0; y < height; y++) {
						bitmapPixels[shiftedIndex] = resultPixels[y];
						shiftedIndex += width;
					}
				}
			}
			bitmap.setPixels(bitmapPixels, 0, width, 0, 0, width, height);

		} catch (OutOfMemoryError e) {
			AppLog.log("IterativeBoxBlurFilter", String.format(null, "OOM: %d iterations on %dx%d with %d radius", new Object[]{Integer.valueOf(1), Integer.valueOf(labelBitmap.getWidth()), Integer.valueOf(labelBitmap.getHeight()), Integer.valueOf(2)}));
			throw e;
		}
	}

	/**
	 * Copies source into dest, then hands dest to applyBlur. Equal configs use the native copy;
	 * otherwise drawing through a Canvas converts the pixels to dest's config.
	 */
	public void copyInto(Bitmap destBitmap, Bitmap sourceBitmap) {
		if (destBitmap.getConfig() == sourceBitmap.getConfig()) {

			try {
				if (copyBitmapMethod == null) {
					copyBitmapMethod = Class.forName("com.facebook.imagepipeline.nativecode.Bitmaps").getDeclaredMethod("copyBitmap", new Class[]{Bitmap.class, Bitmap.class});
				}
				copyBitmapMethod.invoke(null, new Object[]{destBitmap, sourceBitmap});
			} catch (ClassNotFoundException e) {

				throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
			}
		} else {
			new Canvas(destBitmap).drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
		}
		applyBlur(destBitmap);
	}

	/**
	 * A rotate key joins the label and the angle, e.g. an angle of 90 gives "<label>::deg=90". A
	 * blur key names the algorithm and is built once per instance, then reused. Any other subclass
	 * returns null.
	 */
	@Override
	public CacheEvent getCacheKey() {
		if (this instanceof RotatePostprocessor) {
			RotatePostprocessor obj = (RotatePostprocessor) this;
			return new StringCacheKey(String.format(Locale.US, "%s::deg=%d", new Object[]{obj.label, Integer.valueOf(obj.angle)}));
		} else if (!(this instanceof BlurPostprocessor)) {
			return null;
		} else {
			BlurPostprocessor blurObj = (BlurPostprocessor) this;
			if (blurObj.cacheKey == null) {
				String format;
				Object[] args;
				// The static useIntrinsic flag picks the key text. A key that is already cached
				// keeps its text if the flag changes later.
				if (BlurPostprocessor.useIntrinsic) {
					format = "IntrinsicBlur;%d";
					args = new Object[]{Integer.valueOf(2)};
				} else {
					format = "IterativeBoxBlur;%d;%d";
					args = new Object[]{Integer.valueOf(1), Integer.valueOf(2)};
				}
				blurObj.cacheKey = new StringCacheKey(String.format(null, format, args));
			}
			return blurObj.cacheKey;
		}
	}

	/**
	 * The rotate variant draws into a new bitmap with the rotated size. Other variants copy into a
	 * same-size bitmap through copyInto. In both cases the caller receives a clone, and the local
	 * reference is released in finally on success and on failure.
	 */
	@Override
	public CloseableReference process(Bitmap sourceBitmap, AudioConfig label) {
		if (this instanceof RotatePostprocessor) {
			RotatePostprocessor obj = (RotatePostprocessor) this;
			int angle = obj.angle;
			Bitmap bitmap = sourceBitmap;
			// Odd quarter turns swap the sides: 90 leaves remainder 90, so a 200x100 source
			// becomes 100x200, while 180 leaves 0 and keeps 200x100.
			int remainder = angle % 180;
			boolean swapSides = true;
			if (remainder == 0) {
				swapSides = false;
			}
			int width = swapSides ? bitmap.getHeight() : bitmap.getWidth();
			int height = swapSides ? bitmap.getWidth() : bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Moves the source centre to the origin, rotates about it, then moves it to the output
			// centre. For a 200x100 source at 90 degrees the steps are translate (-100,-50),
			// rotate, translate (50,100).
			matrix.postTranslate((float) (-bitmap.getWidth() >> 1), (float) (-bitmap.getHeight() >> 1));
			matrix.postRotate((float) obj.angle);
			matrix.postTranslate((float) (width >> 1), (float) (height >> 1));
			CloseableReference bitmapRef = label.createBitmap(width, height, bitmap.getConfig());
			try {
				new Canvas((Bitmap) bitmapRef.get()).drawBitmap(bitmap, matrix, null);
				return CloseableReference.cloneOrNull(bitmapRef);
			} finally {
				CloseableReference.release(bitmapRef);
			}
		}
		Bitmap.Config config;
		Bitmap.Config sourceConfig = sourceBitmap.getConfig();
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		// Bitmap.getConfig can return null, and ARGB_8888 is used in that case.
		if (sourceConfig == null) {
			config = DEFAULT_CONFIG;
		} else {
			config = sourceConfig;
		}
		CloseableReference bitmapRef = label.createBitmap(width, height, config);
		try {
			copyInto((Bitmap) bitmapRef.get(), sourceBitmap);
			return CloseableReference.cloneOrNull(bitmapRef);
		} finally {
			CloseableReference.release(bitmapRef);
		}
	}

	/**
	 * Only the rotate variant has its own name; blur and any other subclass report the generic
	 * one.
	 */
	@Override
	public String getName() {
		if (this instanceof RotatePostprocessor) {
			return "LiteFrescoRotatePostProcessor";
		} else {
			return "Unknown postprocessor";
		}
	}
}
