/*
 * Startup screen that holds back app setup until a dialog resolves, then fetches remote
 * configuration and decides when to move on to MainActivity. YsDialog's success callback calls
 * UMConfigure.preInit and then initData, which calls checkSplashAd. Its error callback exits the
 * app, so no request is sent before the dialog resolves. checkSplashAd sends one ad-switch request
 * through getConfigData and six more through setConfig, and each stores its result in SPUtils.
 * Only getConfigData's outcome decides navigation: any failure, or a switch value other than "0",
 * leads to goToMainActivity, while "0" hands the splash container to PlatFormAdUtil.getStartAd.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.renvetro.shopeeteaching.App;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.DeviceUuidFactory;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitUmConfig;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.renvetro.shopeeteaching.util.PlatFormAdUtil;
import com.renvetro.shopeeteaching.view.YsDialog;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

public class StartActivity extends AppCompatActivity {
    private static final String TAG = "StartActivity";

    /**
     * Holds the splash views. toMainActivity empties it before finishing, and getConfigData passes
     * it to PlatFormAdUtil.getStartAd when the ad switch is "0".
     */
    private FrameLayout mSplashContainer;

    private ATSplashAd splashAd;

    /**
     * Both fields point to this activity. They are assigned in onCreate before the dialog can call
     * initData, so the request builders have them when they look up DeviceUuidFactory.
     */
    private Context context;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 透明状态栏
        StatusBarUtil.transparencyBar(this);
        mSplashContainer = findViewById(R.id.start_splash_container);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);

        context = this;
        activity = this;

        // Startup continues only through this listener: success pre-initialises UMConfigure with
        // the stored channel number and runs initData, and error calls App.exitAPP.
        YsDialog.showYsDialog(this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                UMConfigure.preInit(getApplicationContext(), InitUmConfig.appKey, SPUtils.getInstance().getString("app_channel_no"));
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }

    private void initData() {

        // InitUmConfig.init, App.initConfig and WX_LOGIN_INIT_FLAG are all done before
        // checkSplashAd, so they finish before any navigation can be scheduled.
        InitUmConfig.init(this);
        App.initConfig();
        //微信初始化成功
        InitPayConfig.WX_LOGIN_INIT_FLAG = true;
        checkSplashAd();

    }

    private void checkSplashAd() {
        //广告
        getConfigData("app.ad.switch");
        setConfig("app.qq.group.switch");
        setConfig("app.wx.group.switch");
        setConfig("app.frequently.switch");
        setConfig("app.filing.switch");
        setConfig("app.vip.service.protocol");
        setConfig("app.renewal.agreement");
    }

    private void goToMainActivity() {
        // Posts toMainActivity to run 1500 ms later on the calling thread's looper; every path in
        // getConfigData that does not use PlatFormAdUtil.getStartAd goes through here.
        new Handler().postDelayed(this::toMainActivity, 1500);
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Empties the splash container before finish, so no splash views stay attached while the
        // activity is torn down.
        mSplashContainer.removeAllViews();
        finish();
    }


    // 设置某个参数
    public void setConfig(String keyword) {
        // Sends one config request for the given keyword with the user token and a device number,
        // and stores the first returned entry's value in SPUtils under that same keyword. Failures
        // are only logged and leave any earlier stored value as it was.
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("shopee");
            // Uses "huawei" as the channel when no channel number is stored.
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
            config.setAppCode("1.3.4");
            config.setKeyword(keyword);
            config.setToken(ResponseUtils.getUserToken());
            String deviceNum = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            // A stored, non-empty "app_coid" replaces the device UUID as the device number;
            // getConfigData follows the same rule.
            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                deviceNum = coid;
            }
            config.setDeviceNo(deviceNum);
            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        Log.d(TAG, response);
                        Gson gson = new Gson();
                        ConfigBean configBean = gson.fromJson(response, ConfigBean.class);
                        // Only the first data entry is read; an empty or missing list stores
                        // nothing.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            String value = configBean.getData().get(0).getConfigValue();
                            SPUtils.getInstance().put(keyword, value);
                            // For "app.frequently.switch" the entry's remark is also kept, under
                            // "html_url".
                            if (keyword.equals("app.frequently.switch")) {
                                String remark = configBean.getData().get(0).getRemark();
                                SPUtils.getInstance().put("html_url", remark);
                            }

                            Log.e(TAG, keyword + " === " + value);
                        }
                    }

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setConfig: " + e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Detaches the three listeners from splashAd, if one is held, so it keeps no callbacks into
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }


    /**
     * Returning true consumes back and home key events, so this activity does not pass them on;
     * every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }

    }

    //获取广告开关
    private void getConfigData(String keyword) {
        // Sends the ad-switch request without a user token and decides when to leave. An exception
        // while building or sending the request also goes straight to goToMainActivity.
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("shopee");
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
            config.setAppCode("1.3.4");
            config.setKeyword(keyword);
            String deviceNum = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String coid = SPUtils.getInstance().getString("app_coid");
            if (!StringUtils.isEmpty(coid)) {
                deviceNum = coid;
            }
            config.setDeviceNo(deviceNum);
            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        ConfigBean configBean = gson.fromJson(response, ConfigBean.class);
                        // These defaults are kept when the data list is empty. For example, an
                        // entry with configValue "0", an empty adType and payType "1" stores "0",
                        // "csjad" and "1" and takes the getStartAd branch.
                        String value = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            value = configBean.getData().get(0).getConfigValue();
                            adType = configBean.getData().get(0).getAdType();
                            payType = configBean.getData().get(0).getPayType();
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // On every successful response all three keys are overwritten, with the
                        // defaults if no entry came back; the ad switch is always stored under the
                        // fixed key, not the keyword argument.
                        SPUtils.getInstance().put("app.ad.switch", value);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);

                        Log.d(TAG, "getAppAdSwitch resutl= " + value);
                        // Only the exact string "0" takes the PlatFormAdUtil.getStartAd path,
                        // which schedules no navigation here. "-1", null or any other value goes
                        // to MainActivity after the delay.
                        if ("0".equals(value)) {
                            PlatFormAdUtil.getStartAd(StartActivity.this, mSplashContainer);
                        } else {
                            goToMainActivity();
                        }

                    } else {
                        goToMainActivity();
                    }

                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }
    }

}
