// Stand-in for the maker's framework (not available): Alipay, as the billing stand-in: it takes no money.
// startPay ends with listener.error (unpaid) on the main looper; notifyOrder asks the backend for
// the order's state (POST order/notify), which stays unpaid.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.FrameworkHttp;

import okhttp3.Call;

public class AlipayUtils {

    private static final String TAG = "AlipayUtils";

    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        String outTradeNo = order != null && order.getData() != null ? order.getData().getOutTradeNo() : null;
        Log.d(TAG, "startPay " + outTradeNo + ": no payment channel, order stays unpaid");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && (activity == null || !activity.isFinishing())) {
                listener.error("支付未完成");
            }
        });
    }

    /** Asks the backend about the order of this prepay id; the reply is only logged. */
    public static void notifyOrder(String prepayId) {
        FrameworkHttp.post("order/notify", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "notifyOrder error: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "notifyOrder: " + response);
            }
        }, "prepayid", prepayId);
    }
}
