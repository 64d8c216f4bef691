/*
 * Shows a web page inside an embedded WebView, with a title taken from the launching intent. The
 * address comes from the intent's "url" extra. When that extra is empty, it instead comes from a
 * remote config request keyed by the "configKey" extra, and the first config value returned is
 * loaded. setData configures the WebView and keeps it hidden behind a loading prompt until a page
 * finishes. The back key first steps back through the WebView history before the activity closes.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.renvetro.shopeeteaching.util.WebUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class MarketActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;
    /**
     * Shared by the loading path and by back handling, which asks it for its history.
     */
    private WebView webCommonView;

    private ImageView ivBack;
    private TextView titleView;

    private PromptDialog promptDialog;
    private String TAG = "WebActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        activity = this;
        context = this;
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    /**
     * Binds the views and then picks the load path. The title is applied only when non-empty, so a
     * missing extra leaves the layout's own text. Any exception while reading the extras is
     * printed, and the page is left unloaded.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        titleView = findViewById(R.id.web_view_title);

        webCommonView = findViewById(R.id.web_common_view);

        promptDialog = new PromptDialog(this);

        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            //当地址不为空时,设置
            if (EmptyUtils.isNotEmpty(url)) {
                setData(url);
            } else {//为空时通过SKEY获取地址
                // If "configKey" is also absent, a null keyword goes into the config request.
                String configKey = getIntent().getStringExtra("configKey");
                getWebViewUrl(configKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the WebView and shows the loading prompt. onPageFinished then dismisses the prompt and
     * reveals the view, and it does so for every page that finishes, including ones reached
     * through links.
     */
    private void setData(final String url) {
        promptDialog.showLoading("加载中...");
        webCommonView.setVisibility(View.GONE);

        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //缓存优化
        webSettings.setAppCacheEnabled(true);
        //设置Application Caches缓存目录
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setDefaultFontSize(12);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and uses the network
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);

        webCommonView.loadUrl(url);
        webCommonView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlweb) {
                // Loading the new address in this same view and returning true keeps link
                // navigation inside the activity instead of passing it to another app.
                view.loadUrl(urlweb);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();

                // Runs for each finished page, before the view is made visible again.
                WebUtil.setWebUtil(url, webCommonView);
                webCommonView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With history, back returns to the previous page. Otherwise the activity finishes through
        // the transition-aware call.
        if (webCommonView.canGoBack()) {
            webCommonView.goBack();
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * 获取地址
     *
     * @param keyword
     */
    private void getWebViewUrl(String keyword) {
        // Builds a config request from a fixed app id and app code, the channel number saved in
        // SPUtils under "app_channel_no" (the default is used when unset), and the keyword. On a
        // response, the unwrapped JSON is parsed into ConfigBean, and only the first entry's
        // config value is loaded. A null or empty data list leaves the page blank with the prompt
        // dismissed, and a request error is only logged.
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("shopee");
            String channelNo = SPUtils.getInstance().getString("app_channel_no", "huawei");
            reqConfig.setChannelNumber(channelNo);
            reqConfig.setAppCode("1.3.4");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String jsonStr = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp:" + jsonStr);
                    Gson gsonRsp = new Gson();
                    ConfigBean bean = gsonRsp.fromJson(jsonStr, ConfigBean.class);
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        String url = bean.getData().get(0).getConfigValue();
                        setData(url);
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, so the loading
            // prompt does not stay on screen.
            promptDialog.dismiss();
        }
    }
}
