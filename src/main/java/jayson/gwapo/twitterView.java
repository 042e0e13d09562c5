/*
 * A WebView that turns on JavaScript and opens a fixed start page as soon as it is inflated, then
 * keeps each link the page follows inside this same view.
 */
package jayson.gwapo;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class twitterView extends WebView {
	public twitterView(final Context context, AttributeSet attr) 
    {
        super(context, attr);
        this.getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new MyCustomWebViewClient());
        this.setScrollBarStyle(0);
        this.loadUrl("http://free.facebook.com");

    }
	private class MyCustomWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it off to another app.
            view.loadUrl(url);
            return true;
        }       
    }
}
