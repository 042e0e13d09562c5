package jayson.gwapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceActivity;
import android.webkit.WebView;
import jeck.emiaj.ScrollView.JeckPrefAbout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The About screen's web pane loads its page and keeps followed links inside itself. */
@RunWith(RobolectricTestRunner.class)
public class TwitterViewTest {
    @Test
    public void loadsPageAndFollowsLinks() {
        PreferenceActivity about = Robolectric.setupActivity(JeckPrefAbout.class);
        WebView pane = (WebView) about.getListView().getChildAt(0);
        ShadowWebView web = shadowOf(pane);
        assertTrue(web.getLastLoadedUrl().startsWith("http://"));

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(pane, "http://127.0.0.2/next"));
        assertEquals("http://127.0.0.2/next", web.getLastLoadedUrl());
    }
}
