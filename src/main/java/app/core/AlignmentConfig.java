/*
 * Holds per-region alignment choices plus a Resources handle; the constructor starts title, body,
 * caption and footer at the default alignment, vertical at the fallback one, and leaves listStyle
 * null.
 */
package app.core;

import android.content.res.Resources;

public final class AlignmentConfig {

	public static final Alignment DEFAULT_ALIGNMENT = Alignment.DEFAULT;
	public static final Alignment FALLBACK_ALIGNMENT = Alignment.FALLBACK;

	public Resources resources;
	public Alignment titleAlign;
	public Alignment bodyAlign;
	public Alignment captionAlign;
	public Alignment verticalAlign;
	public Alignment footerAlign;
	public TextStyle listStyle;

	public AlignmentConfig(Resources resources) {
		this.resources = resources;
		this.titleAlign = DEFAULT_ALIGNMENT;
		this.bodyAlign = DEFAULT_ALIGNMENT;
		this.captionAlign = DEFAULT_ALIGNMENT;
		this.footerAlign = DEFAULT_ALIGNMENT;
		this.verticalAlign = FALLBACK_ALIGNMENT;
		this.listStyle = null;
	}
}
