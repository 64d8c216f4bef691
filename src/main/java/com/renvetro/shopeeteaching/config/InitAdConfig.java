package com.renvetro.shopeeteaching.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * Remote switches that StartActivity stores from the config API; "0" means on.
 */
public class InitAdConfig {

    /**
     * 广告开关 (app.ad.switch)
     */
    public static boolean isOpenFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch"));
    }

    /**
     * 支付开关 (app.pay.switch): on means paid content and the recharge centre are shown.
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }
}
