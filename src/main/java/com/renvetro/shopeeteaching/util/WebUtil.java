package com.renvetro.shopeeteaching.util;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置: JavaScript, DOM storage, fit-to-width; links stay inside the view.
 */
public class WebUtil {

    public static void setWebUtil(String url, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A caller's own client (e.g. MarketActivity's) is kept; only the default one is replaced.
        // Below API 26 the current client cannot be read, so it is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isDefaultClient(webView.getWebViewClient())) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {
                    if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
                        view.loadUrl(link);
                        return true;
                    }
                    return false;
                }
            });
        }

        // Called again from onPageFinished with the page just shown: no reload then.
        if (url != null && url.length() > 0 && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    private static boolean isDefaultClient(WebViewClient client) {
        return client == null || client.getClass() == WebViewClient.class;
    }
}
