/*
 * Checks three screens that show web content. Each page test builds its Intent with page() and
 * starts the screen with launch(). It then reads the result through Robolectric's ShadowWebView,
 * which records URLs instead of fetching them. A page named by a config key gets its URL only
 * after an HTTP request to BackendServer, so those checks poll with waitUntil. A check that
 * nothing was loaded first waits for the request to be answered and calls settle(), so an empty
 * result is not read too early.
 */
package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renvetro.shopeeteaching.activity.DeclareActivity;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MarketActivity and WebViewActivity by `url` or by config key, and DeclareActivity. */
public class WebPagesTest extends AppTestCase {

    @Test
    public void marketPageByUrlAndByConfigKey() {
        // A URL with no config key, so the page has nothing to fetch and loads the address
        // directly.
        MarketActivity byUrl = launch(MarketActivity.class, page(MarketActivity.class, "汇率换算", "https://www.dny123.com/dnyhuilv", null));
        assertEquals("汇率换算", text(byUrl.getWindow().getDecorView(), R.id.web_view_title));
        WebView web = byUrl.findViewById(R.id.web_common_view);
        assertEquals("https://www.dny123.com/dnyhuilv", shadowOf(web).getLastLoadedUrl());
        // hidden under the loading dialog until the page has finished
        assertEquals(View.GONE, web.getVisibility());
        // Robolectric's WebView never loads anything, so onPageFinished is driven by hand through
        // the page's own client to reach the visible state.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.dny123.com/dnyhuilv");
        assertEquals(View.VISIBLE, web.getVisibility());

        MarketActivity byKey = launch(MarketActivity.class, page(MarketActivity.class, null, null, "app.protocol.url"));
        ShadowWebView keyed = shadowOf((WebView) byKey.findViewById(R.id.web_common_view));
        // The URL arrives only after the config reply from BackendServer, so it is polled rather
        // than asserted at once.
        waitUntil(() -> keyed.getLastLoadedUrl() != null);
        // BackendServer.start() returns the base URL of the server that is already running, so
        // this matches the {base} the server expanded into the config value.
        assertEquals(BackendServer.start() + "/page/doc/protocol", keyed.getLastLoadedUrl());

        // an unknown key leaves the page empty
        int asked = BackendServer.requests().size();
        MarketActivity unknown = launch(MarketActivity.class, page(MarketActivity.class, null, null, "app.no.such.key"));
        // The request count taken before launch lets this wait end only once this page's own
        // config request has reached the server; settle() then gives the reply time to be handled
        // before checking that no URL was loaded.
        waitUntil(() -> BackendServer.requests().size() > asked);
        settle();
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.web_common_view)).getLastLoadedUrl());
        unknown.findViewById(R.id.iv_back).performClick();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void webViewPageByUrlAndByConfigKeyAndBack() {
        String privacy = BackendServer.start() + "/page/doc/privacy";
        WebViewActivity byKey = launch(WebViewActivity.class, page(WebViewActivity.class, "隐私政策", null, "app.privacy.url"));
        ShadowWebView keyed = shadowOf((WebView) byKey.findViewById(R.id.web_common_view));
        waitUntil(() -> keyed.getLastLoadedUrl() != null);
        assertEquals(privacy, keyed.getLastLoadedUrl());
        assertEquals("隐私政策", text(byKey.getWindow().getDecorView(), R.id.web_view_title));

        String seller = BackendServer.start() + "/page/doc/seller-entry";
        // Both a URL and a config key are given, and the assertion that follows runs with no wait,
        // so the direct URL is used without waiting for the key's lookup.
        WebViewActivity byUrl = launch(WebViewActivity.class, page(WebViewActivity.class, "卖家入口", seller, "app.privacy.url"));
        ShadowWebView web = shadowOf((WebView) byUrl.findViewById(R.id.web_common_view));
        assertEquals(seller, web.getLastLoadedUrl());
        // back walks the page history first, then closes the page
        web.setCanGoBack(true);
        byUrl.onBackPressed();
        // The shadow counts goBack calls, so one call shows that back stepped through the page
        // history instead of closing the screen.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(byUrl.isFinishing());
        web.setCanGoBack(false);
        byUrl.onBackPressed();
        assertTrue(byUrl.isFinishing());

        // a config reply that is no JSON leaves the page empty
        AtomicInteger asked = answer("/config/get", 200, "<html>502</html>");
        // answer() from the base class makes /config/get return an HTML body with status 200, and
        // the counter it returns is polled until this launch's request has arrived.
        WebViewActivity broken = launch(WebViewActivity.class, page(WebViewActivity.class, "隐私政策", null, "app.privacy.url"));
        waitUntil(() -> asked.get() == 1);
        settle();
        assertNull(shadowOf((WebView) broken.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }

    @Test
    public void declarePageOpensByIntentAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeclareActivity.class);
        // A non-null resolve shows the activity is declared in the manifest, so a plain explicit
        // Intent can open it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        DeclareActivity declare = launch(DeclareActivity.class, intent);
        assertFalse(declare.isFinishing());
        declare.findViewById(R.id.iv_back).performClick();
        assertTrue(declare.isFinishing());
    }

    /**
     * Each argument is put as an extra even when it is null, so a key the test leaves out is
     * present with a null value rather than absent.
     */
    private static Intent page(Class<? extends Activity> type, String title, String url, String configKey) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("title", title).putExtra("url", url).putExtra("configKey", configKey);
    }
}
