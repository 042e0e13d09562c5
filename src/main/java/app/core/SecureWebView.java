/*
 * Every constructor runs applySecureSettings on the new WebView's settings, turning off file and
 * content access, file-URL access to other origins on API 16 and above, and mixed content on API
 * 21 and above.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SecureWebView extends WebView {
	@SuppressWarnings("deprecation")
	public SecureWebView(Context context) {
		super(context);
		applySecureSettings(getSettings());
	}

	@SuppressWarnings("deprecation")
	public SecureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applySecureSettings(getSettings());
	}

	@SuppressWarnings("deprecation")
	public SecureWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applySecureSettings(getSettings());
	}

	/**
	 * Static, so it can be applied to any WebSettings.
	 */
	@SuppressWarnings("deprecation")
	public static void applySecureSettings(WebSettings settings) {
		// 禁止访问本地文件系统 (防本地文件窃取)
		settings.setAllowFileAccess(false);
		settings.setAllowContentAccess(false);

		// 禁止 file:// URL 中的脚本访问其他来源
		if (Build.VERSION.SDK_INT >= 16) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		// 禁止混合内容
		if (Build.VERSION.SDK_INT >= 21) {
			// 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW; this setter exists only from API 21.
			settings.setMixedContentMode(1);
		}
	}
}
