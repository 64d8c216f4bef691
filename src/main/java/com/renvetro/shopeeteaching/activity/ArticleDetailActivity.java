/*
 * Loads the page named by the "sourceLink" extra into a WebView, under an optional "title" extra.
 * initView sets up the WebView once, and the view then keeps its own page history. So the back key
 * first steps back through that history, while the back icon always closes the screen.
 */
package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;

/**
 * 资讯详情: the article page from the "sourceLink" extra in a WebView, under the "title" extra.
 */
public class ArticleDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView titleView;
    private WebView webCommonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);

        String title = getIntent().getStringExtra("title");
        String sourceLink = getIntent().getStringExtra("sourceLink");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        WebSettings webSettings = webCommonView.getSettings();
        // Scripts and DOM storage are on, so pages that depend on them render and keep their local
        // data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links inside the article open in this view, not in the system browser.
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Without a link the page stays empty under the title.
        if (!TextUtils.isEmpty(sourceLink)) {
            // Loading starts here, after the client is set, so link taps from the first page
            // already stay in this view.
            webCommonView.loadUrl(sourceLink);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Closes at once, even when the WebView has pages to go back to.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then closes the screen.
        if (webCommonView.canGoBack()) {
            webCommonView.goBack();
        } else {
            supportFinishAfterTransition();
        }
    }
}
