/*
 * Shows a web page inside this activity, under a title bar with a back icon. onCreate sets the
 * layout and bar colours, then initView reads the "title", "url" and "configKey" intent extras. A
 * non-empty url goes straight to setData, which installs the WebViewClient and settings and loads
 * the page. Otherwise getWebViewUrl requests the config for the key and passes the first returned
 * config value to setData. The shared promptDialog shows while the config request runs and while
 * each page loads, and the back key steps through WebView history before the activity closes.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private WebView webCommonView;
    private TextView titleView;
    /**
     * One loading dialog is shared by the config request and by page loads, so whichever finishes
     * dismisses the same dialog.
     */
    private PromptDialog promptDialog;
    private String TAG = "WebViewActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        activity = this;
        context = this;
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);

        // Any exception while reading extras or starting a load is only printed, and the screen
        // then stays on an empty WebView.
        try {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            getIntent().getStringExtra("adFrom");
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // The url extra wins, and configKey is read only when url is null or empty; a missing
            // configKey reaches getWebViewUrl as null.
            if(EmptyUtils.isNotEmpty(url)){
                setData(url);
            }else {
                String configKey = getIntent().getStringExtra("configKey");
                getWebViewUrl(configKey);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called either directly from initView or from the config callback, and it sets up the client
     * and settings again on every call before loading.
     */
    private void setData(String url) {
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including each redirect, shows the dialog again, and it is
                // dismissed on the next finished page.
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // cancel() stops loading any page whose certificate fails verification, without
                // asking the user.
                handler.cancel();
            }
        });

        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode lays a page out at its own width and then zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // 数据库缓存
        webSettings.setDatabaseEnabled(true);//设置缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存路径
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_CACHE_ELSE_NETWORK a cached copy is used whenever one exists, even if it is
        // stale, so the network is only hit on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.iv_back){
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // History comes first: back pops one page at a time and only finishes the activity from
        // the first page.
        if(webCommonView.canGoBack()){
            webCommonView.goBack();
        }else {
            supportFinishAfterTransition();
        }
    }

    //根据配置项获取网页地址并加载
    private void getWebViewUrl(String keyword) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("shopee");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("2.5.2");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both callbacks dismiss the dialog before anything else, so it does not stay
                    // up after the request ends; a failure is only logged and the page stays
                    // blank.
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The string from getRealResponse is both what is logged and what Gson parses.
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp:" + resp);
                    ConfigBean infoBean;
                    try {
                        infoBean = new Gson().fromJson(resp, ConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        // A body that is not JSON is logged like a failed request.
                        Log.e(TAG, "error:" + e.getMessage());
                        return;
                    }
                    // Only the first entry's configValue is used. For example, data
                    // [{configValue:"a"},{configValue:"b"}] loads "a", while a null bean, null
                    // data or an empty list leaves the WebView empty with no message.
                    if (infoBean != null && infoBean.getData() != null) {
                        if (infoBean.getData().size() > 0) {
                            String webViewUrl=infoBean.getData().get(0).getConfigValue();
                            setData(webViewUrl);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is dismissed and nothing is
            // loaded.
            promptDialog.dismiss();
        }
    }
}
