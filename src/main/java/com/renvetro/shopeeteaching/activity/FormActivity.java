/*
 * Shows a form page in a WebView to VIP users and a promotional scroll view to everyone else.
 * initData asks the config service for the entry app.green_channel.url. A usable reply replaces
 * url with the configured link and loads the configured image into the background; unless the
 * activity is destroyed, both callbacks then load url through showForm. Tapping the background
 * either shows the recharge button, when the pay flag is on, or loads the form. The recharge
 * button opens VipActivity and closes this screen. onResume repeats the VIP visibility check, so a
 * change in membership shows when the user returns.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 描述: 绿色通道 -- 通过表单填写
 */
public class FormActivity extends AppCompatActivity {

    private static String TAG = FormActivity.class.getSimpleName();
    private PromptDialog promptDialog;

    @BindView(R.id.iv_form_bg)
    ImageView iv_form_bg;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_rechage)
    ImageView iv_rechage;
    @BindView(R.id.rl_rechage_btn)
    RelativeLayout rl_rechage_btn;
    //表单 WebView 布局
    @BindView(R.id.web_common_view)
    WebView webCommonView;
    @BindView(R.id.sv_no_vip)
    ScrollView sv_no_vip;

    //绿色通道
    private String url = "https://shopee.cn/m/registration/collect?form_token=lGy%2FVjqFzREskIFE3O%2BWnbEg39%2BuNBfJECl5zDwCcs8%3D&source_token=QIBaysPeWurSM%2BIx6VPSS6yMsMMMxDk1VGoNkiMaxe0%3D";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        // Fills the @BindView fields. It has to run after setContentView and before initData,
        // which uses them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    private void initData() {
        // Created before getWebData, so the callbacks and the WebViewClient find it already set.
        promptDialog = new PromptDialog(this);

        // The request is asynchronous: the visibility lines below run before any reply arrives.
        getWebData("app.green_channel.url");

        // Only one of the two views is visible at a time. VIP users get the WebView and everyone
        // else gets sv_no_vip.
        if (ResponseUtils.isVipUser()){
            webCommonView.setVisibility(View.VISIBLE);
            sv_no_vip.setVisibility(View.GONE);
        }else{
            webCommonView.setVisibility(View.GONE);
            sv_no_vip.setVisibility(View.VISIBLE);
        }

        // Dismissed straight away; the loading prompt for the page comes from onPageStarted.
        promptDialog.dismiss();
    }

    /**
     * 显示表单
     *
     * @param url
     */
    private void showForm(String url) {
        //展示webView
        webCommonView.setWebViewClient(new WebViewClient() {
            //设置在webView点击打开的新网页还在当前界面显示，不跳转到手机外的浏览器显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so the link is not
                // handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and dismissed at each page finish, so a redirect chain
                // shows the prompt once per page.
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }

        });


        // These settings are applied after the client is set but before loadUrl, so the first load
        // already uses them.
        WebSettings webSettings = webCommonView.getSettings();

        webSettings.setJavaScriptEnabled(true);  //是否支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过js打开新窗口
        webSettings.setUseWideViewPort(true);  // //将图片调整一合适web.woView的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setSupportZoom(true);  //是否支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true);  // 设置内置的缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);  // 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        // The app cache is stored in this app's private cache directory.
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true); // 打开 JavaScript 支持
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);

        // Loads the parameter, which shadows the url field.
        webCommonView.loadUrl(url);
    }

    /**
     * ButterKnife routes clicks on all four ids to this method.
     */
    @OnClick({R.id.iv_back, R.id.iv_rechage, R.id.iv_close,R.id.iv_form_bg})
    protected void clickVip(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.supportFinishAfterTransition();
                break;
            case R.id.iv_rechage:
                // This screen finishes after starting VipActivity, so going back from there does
                // not return here.
                startActivity(new Intent(FormActivity.this, VipActivity.class));
                finish();
                break;

            case R.id.iv_close:
                // Hides only the recharge prompt; the background and the form stay as they are.
                rl_rechage_btn.setVisibility(View.GONE);
                break;
            case R.id.iv_form_bg:
                // While the pay flag is on, a tap only shows the recharge button. The form loads
                // from here only when the flag is off.
                if (InitAdConfig.isOpenPayFlag()){
                    rl_rechage_btn.setVisibility(View.VISIBLE);
                }else{
                    showForm(url);
                }
                break;
        }
    }

    /**
     * Asks the config service for a single keyword. The first data entry's configValue is the page
     * link and its remark is the background image link.
     */
    private void getWebData(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("shopee");
            // The channel comes from SPUtils under key app_channel_no, with a fixed default when
            // nothing has been stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.3.4");
            reqConfig.setKeyword(key);

            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A screen already closed loads nothing. On a network error the form still
                    // loads, using the current url, which starts as the built-in default.
                    if (isDestroyed()) {
                        return;
                    }
                    showForm(url);
                }

                @Override
                public void onResponse(String response, int i) {
                    // Returns without loading once the screen is destroyed; Glide and the WebView
                    // both need a live activity.
                    if (isDestroyed()) {
                        return;
                    }
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // When the reply fails isSuccess, url keeps its current value and is still
                    // loaded below.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            String webUrl = configBean.getData().get(0).getConfigValue();

                            //图片链接
                            String imgUrl = configBean.getData().get(0).getRemark();

                            // The image is used only when a link is present as well; an image
                            // without a link is ignored.
                            if(!StringUtils.isEmpty(webUrl)){
                                url = webUrl;
                                Log.e(TAG, "绿色通道 " + url);
                                if(!StringUtils.isEmpty(imgUrl)){

                                    // form_bg shows while the image loads and stays in place if
                                    // the load fails.
                                    Glide.with(FormActivity.this).load(imgUrl).placeholder(R.mipmap.form_bg).error(R.mipmap.form_bg).into(iv_form_bg);
                                    Log.e(TAG, "绿色通道图片内容 " + imgUrl);
                                }
                            }else{
                                // An empty configured link puts back the built-in default address.
                                url = "https://shopee.cn/m/registration/collect?form_token=lGy%2FVjqFzREskIFE3O%2BWnbEg39%2BuNBfJECl5zDwCcs8%3D&source_token=QIBaysPeWurSM%2BIx6VPSS6yMsMMMxDk1VGoNkiMaxe0%3D";
                            }

                        }
                    }
                    // The form is loaded even for non-VIP users, while the WebView stays hidden,
                    // and with the current url when the reply has no entry.
                    showForm(url);

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the request is built or sent are caught here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Applies the same VIP rule as initData. onResume also runs right after onCreate, so on
        // first start the check happens twice.
        super.onResume();
        if (sv_no_vip!=null){
            if (ResponseUtils.isVipUser()){
                webCommonView.setVisibility(View.VISIBLE);
                sv_no_vip.setVisibility(View.GONE);
            }else{
                webCommonView.setVisibility(View.GONE);
                sv_no_vip.setVisibility(View.VISIBLE);
            }
        }
    }
}
