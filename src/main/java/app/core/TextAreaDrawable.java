package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.facebook.lntho.TextContent;

import java.util.Collections;
import java.util.List;

import ultra.lite.mod.common.AndroidDeviceUtil;

public final class TextAreaDrawable extends Drawable implements TextContent, TextAreaRenderer {

	private static final Paint fillPaint = new Paint();
	private static final Paint bitmapPaint = new Paint();
	private static final Rect destRect = new Rect();
	private static final Rect srcRect = new Rect();

	private static final SparseArray colorFilterCache = new SparseArray(50);
	private static int lastTintColor = Color.BLACK;

	private Canvas canvas;

	public TextLayout textModel;
	public RenderContext renderProvider;

	@Override
	public void fillRect(int x1, int y1, int x2, int y2, int color) {
		final Rect bounds = getBounds();
		destRect.set(bounds.left + x1, bounds.top + y1, bounds.left + x2, bounds.top + y2);
		fillPaint.setColor(color);
		canvas.drawRect(destRect, fillPaint);
	}

	@Override
	public void drawImage(TextFrame frame, int x1, int y1, int x2, int y2, int color) {
		ColorFilter filter;

		// Destination rectangle from the current bounds
		final Rect bounds = getBounds();
		destRect.set(bounds.left + x1, bounds.top + y1, bounds.left + x2, bounds.top + y2);

		// Source rectangle from the frame's padding
		final PaddingRect padding = frame.padding;
		srcRect.set(padding.left, padding.top, padding.right, frame.padding.bottom);

		// Tint the bitmap with the color
		final Bitmap bitmap = frame.glyph.page.bitmap;
		if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
			bitmapPaint.setColor(color);
		} else if (color != Color.BLACK) {
			if (lastTintColor != color) {
				filter = (ColorFilter) colorFilterCache.get(color);
				if (filter == null) {
					filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					colorFilterCache.put(color, filter);
				}

				lastTintColor = color;
				bitmapPaint.setColorFilter(filter);
			}
		} else {
			canvas.drawBitmap(bitmap, srcRect, destRect, null);
			return;
		}

		// Draw Bitmap
		canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		if (textModel != null) {
			textModel.text.replaceAll("[^\\x00-\\x7F]", "");
			this.canvas = canvas;
			final TextLayout layout = textModel;
			final RenderContext context = renderProvider;
			final int width = getBounds().width();
			final int height = getBounds().height();
			final BitmapFont primaryFont = context.host.resources.fonts.findFont(1);

			// Release the previously scheduled task unless it is retained
			if (!GlyphRenderer.retainTask) {
				final RenderTask task = GlyphRenderer.scheduledTask;
				if (task != null) {
					task.release();
					GlyphRenderer.scheduledTask = null;
				}
			}

			if (primaryFont == null) {
				ErrorReporter3.reporter.softReport((short) 94, "Attempted to draw TextAreaDrawable, but font was null",
						new NullPointerException("Attempted to draw TextAreaDrawable, but font was null"));
			} else {
				if (GlyphRenderer.density == 0.0) {
					GlyphRenderer.density = AndroidDeviceUtil.getDisplayDensity();
				}
				final String text = layout.text;
				final BitmapFont secondaryFont = context.host.resources.fonts.findFont(2);
				final int defaultColor = layout.textColor;
				final int lineCount = layout.lineCount;
				final double lineSpacing = layout.lineSpacing;
				final boolean rightToLeft = layout.rightToLeft;
				final FontState fontState = GlyphRenderer.fontState;
				fontState.font = primaryFont;
				fontState.atlas = (GlyphAtlas) context.atlases.get(primaryFont);
				int background = layout.backgroundColor;

				// Total height of all lines
				final IntArrayList lineHeights = layout.lineHeights;
				final int lineHeightCount = lineHeights.size;
				int totalHeight = 0;
				for (int i = 0; i < lineHeightCount; i++) {
					totalHeight += lineHeights.elements[i];
				}

				int y;
				switch (layout.verticalAlignment) {
					case 0:
						y = 0;
						break;
					case 1:
						y = (height - totalHeight) / 2;
						break;
					case 2:
						y = height - totalHeight;
						break;
					default:
						throw new IllegalStateException("Invalid vertical alignment");
				}

				int foreground = defaultColor;
				int lineHeight;
				for (int line = 0; line < lineCount && y < height;
						y = (int) (y + (lineHeight + GlyphRenderer.density * lineSpacing)), line++) {
					final int length = layout.lineLengths.get(line);
					int lineWidth = layout.lineWidths.get(line);
					lineHeight = layout.lineHeights.get(line);
					if (length > 0) {
						try {
							int offset = 2;
							switch (layout.horizontalAlignment) {
								case 0:
									break;
								case 1:
									offset = (width - lineWidth) / 2;
									break;
								case 2:
									offset = width - lineWidth - 2;
									break;
								default:
									throw new IllegalStateException("Invalid horizontal alignment");
							}
							if (!rightToLeft) {
								lineWidth = 0;
							}
							int x = offset + lineWidth;
							int pos = layout.lineOffsets.get(line);
							final int end = length + pos;
							Character previous = null;

							// Every character but the last may start an escape sequence
							while (pos < end - 1) {
								int next = pos + 1;
								final char ch = text.charAt(pos);
								drawChar: {
									if (ch == '\\') {
										final char escape = text.charAt(next);
										if (escape != '/') {
											if (escape == '2') {
												if ((fontState.font.info.flags & 2) == 0) {
													previous = null;
												}
												fontState.font = secondaryFont;
												fontState.atlas = (GlyphAtlas) context.atlases.get(secondaryFont);
											} else if (escape == '1') {
												if ((fontState.font.info.flags & 2) != 0) {
													previous = null;
												}
												fontState.font = primaryFont;
												fontState.atlas = (GlyphAtlas) context.atlases.get(primaryFont);
											} else if (escape == '\u0001') {
												final int fontPos = next + 1;
												if (fontPos >= end) {
													ErrorReporter3.reporter.logMessage((short) 2, (short) 94,
															"Escaped character '\\1' cannot appear alone, ignoring.");
													break drawChar;
												}
												final BitmapFont font = context.host.resources.fonts.findFont(text.charAt(fontPos));
												final boolean wasFlagged = (fontState.font.info.flags & 2) != 0;
												final boolean isFlagged = (font.info.flags & 2) != 0;
												if (wasFlagged != isFlagged) {
													previous = null;
												}
												fontState.font = font;
												fontState.atlas = (GlyphAtlas) context.atlases.get(font);
												pos = fontPos + 1;
												continue;
											} else if (escape == 'A') {
												pos = next + 1;
												foreground = defaultColor;
												continue;
											} else if (escape <= 'A') {
												if (escape == ';') {
													pos = next + 1;
													background = 0;
													continue;
												}
												if (escape != ':') {
													ErrorReporter3.reporter.logMessage((short) 2, (short) 94,
															"Unknown escape character '" + escape + "', ignoring.");
													break drawChar;
												}
												final int colorPos = next + 1;
												if (colorPos >= end) {
													ErrorReporter3.reporter.logMessage((short) 2, (short) 94,
															"Escaped character ':' cannot appear alone, ignoring.");
													break drawChar;
												}
												final char colorChar = text.charAt(colorPos);
												final int colorIndex = colorChar - 'A';
												if (colorIndex >= 0 && colorIndex < context.getStyle().palette.colors.getLength()) {
													background = context.resolveColor(colorIndex);
												} else {
													ErrorReporter3.reporter.logMessage((short) 2, (short) 94,
															"Illegal bg color value found '" + colorChar + "'");
												}
												pos = colorPos + 1;
												continue;
											} else {
												final int colorIndex = escape - 'A';
												if (colorIndex >= 0 && colorIndex < context.getStyle().palette.colors.getLength()) {
													foreground = context.resolveColor(colorIndex);
												} else {
													ErrorReporter3.reporter.logMessage((short) 2, (short) 94,
															"Illegal fg color value found '" + escape + "'");
												}
											}
											pos = next + 1;
											continue;
										}
										// "\/" draws the backslash itself
										next++;
									}
									final short ascent = fontState.font.info.ascent;
									if (ascent + y >= 0) {
										x += GlyphRenderer.drawGlyph(context, fontState, previous, ch, x, y, ascent,
												foreground, background, rightToLeft, this);
										previous = ch;
									}
								}
								pos = next;
							}

							for (; pos < end; pos++) {
								final char ch = text.charAt(pos);
								x += GlyphRenderer.drawGlyph(context, fontState, previous, ch, x, y,
										fontState.font.info.ascent, foreground, background, rightToLeft, this);
								previous = ch;
							}
						} catch (Exception e) {
							ErrorReporter3.reporter.softReport((short) 94, null, e);
						}
					}
				}

				if (!GlyphRenderer.retainTask || GlyphRenderer.forceReschedule) {
					GlyphRenderer.forceReschedule = false;
					GlyphRenderer.scheduledTask = context.getScheduler().schedule(new RenderTask(context));
				}
			}
			this.canvas = null;
		}
	}

	@Override
	public void setAlpha(int alpha) {
		throw new UnsupportedOperationException("setAlpha unsupported");
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		throw new UnsupportedOperationException("setColorFilter unsupported");
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public List getTextItems() {
		final List items;
		final String text;
		if ((textModel == null) || ((text = textModel.text) == null)) {
			items = Collections.emptyList();
		} else {
			items = Collections.singletonList(text);
		}
		return items;
	}
}
