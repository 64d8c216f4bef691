// Stand-in for the maker's framework (not available): in-app WeChat pay, as the billing stand-in.
// There is no WeChat SDK: startPay takes no money, posts no success (no "paySuccess" event) and
// only tells the user that the payment did not go through.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    private static final String TAG = "WXPayUtil";

    private static Context appContext;

    private WXPayUtil() {
    }

    public static void registerApp(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        String outTradeNo = order != null && order.getData() != null ? order.getData().getOutTradeNo() : null;
        Log.d(TAG, "startPay " + outTradeNo + ": WeChat pay unavailable, order stays unpaid");
        final Context context = appContext;
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "微信支付不可用，支付未完成", Toast.LENGTH_SHORT).show());
        }
    }
}
