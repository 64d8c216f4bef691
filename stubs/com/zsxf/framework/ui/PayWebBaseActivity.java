// Stand-in for the maker's framework (not available): the H5 pay page screen.
// Extras: "url" (pay page), "title", "outTradeNo", "domain" (sent as Referer), "resultKey".
// The view is built in code (no app resources). On open it asks the backend for the order's state
// (POST order/notify); on finish a paid order returns RESULT_OK with the out trade no under the
// extra named by "resultKey", an unpaid one (always, in the billing stand-in) RESULT_CANCELED and
// no data, because the callers treat any result data as a finished payment.
package com.zsxf.framework.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.FrameworkHttp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayWebBaseActivity extends AppCompatActivity {

    private WebView webView;
    private String outTradeNo;
    private String resultKey;
    private boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String domain = intent.getStringExtra("domain");
        outTradeNo = intent.getStringExtra("outTradeNo");
        resultKey = intent.getStringExtra("resultKey");

        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView titleView = new TextView(this);
        titleView.setText(TextUtils.isEmpty(title) ? "支付" : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    return false;
                }
                // weixin:// and alipays:// go to the wallet app, if there is one
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                } catch (ActivityNotFoundException e) {
                    // no wallet app: stay on the page
                }
                return true;
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(domain)) {
                headers.put("Referer", domain);
            }
            webView.loadUrl(url, headers);
        }
        queryOrder();
    }

    /** Asks the backend whether the order is paid. */
    private void queryOrder() {
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }
        FrameworkHttp.post("order/notify", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                paid = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    RespOrderBean resp = new Gson().fromJson(response, RespOrderBean.class);
                    paid = resp != null && "0".equals(resp.getCode()) && resp.getData() != null
                            && "paid".equals(resp.getData().getStatus());
                } catch (Exception e) {
                    paid = false;
                }
            }
        }, "outTradeNo", outTradeNo);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (paid && !TextUtils.isEmpty(resultKey)) {
            setResult(RESULT_OK, new Intent().putExtra(resultKey, outTradeNo));
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
