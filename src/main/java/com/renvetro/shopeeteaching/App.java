package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.pay.InitPayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application. Keeps the open activities so that exitAPP can close them all, and sets up the
 * network client, logging and pay flags once the user has agreed to the privacy terms.
 */
public class App extends Application {

    private static App instance;

    // 当前打开的页面，按打开顺序
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * The running application, or null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * 初始化配置：网络、日志、支付标志。Called after consent; calling it again is harmless.
     */
    public static void initConfig() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);

        // Logger keeps its adapters in a static list: clear first so there is exactly one.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // 支付方式：微信 App 支付、微信 H5 支付、支付宝均已接入
        InitPayConfig.WX_INIT_FLAG = true;
        InitPayConfig.WX_H5_INIT_FLAG = true;
        InitPayConfig.ALI_INIT_FLAG = true;
    }

    /**
     * 退出应用：关闭所有页面。No System.exit: the process keeps running.
     */
    public static void exitAPP() {
        if (instance == null) {
            return;
        }
        // Copy first: finishing an activity removes it from the list later, in onDestroy.
        List<Activity> open = new ArrayList<>(instance.activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
