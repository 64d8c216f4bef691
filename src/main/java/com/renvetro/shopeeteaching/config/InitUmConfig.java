package com.renvetro.shopeeteaching.config;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计配置. StartActivity pre-initialises with appKey once the user has agreed; init only
 * sets local options. The full UMConfigure.init is not called: it starts network reporting.
 */
public class InitUmConfig {

    public static String appKey = "YOUR_UMENG_APPKEY";

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        UMConfigure.setLogEnabled(false);
        // Sessions come from the activities' own MobclickAgent.onResume/onPause calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }
}
