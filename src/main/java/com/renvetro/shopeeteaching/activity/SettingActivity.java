/*
 * Settings screen that shows the cache size and a version label, and shows or hides the account
 * rows depending on login. Taps lead to cache clearing, an update check, logout confirmation, an
 * about page and policy web pages. ButterKnife.bind in onCreate fills the @BindView fields and
 * wires clickVip and onClick through SettingActivity_ViewBinding, so initView must run after it.
 * Login state from ResponseUtils decides whether the exit and logout rows are visible. loginOut
 * hides them again and drops the WeChat authorization through the Umeng share API, whose results
 * come back through onActivityResult.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.util.DataCleanManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.util.UpdateChecker;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in initView and shared by clean for its loading and success prompts.
     */
    private PromptDialog promptDialog;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lly_clean)
    LinearLayout lly_clean;
    @BindView(R.id.lly_update)
    LinearLayout lly_update;
    @BindView(R.id.lly_exit)
    LinearLayout lly_exit;
    @BindView(R.id.lly_logout)
    LinearLayout lly_logout;

    @BindView(R.id.lly_aboutme)
    LinearLayout lly_aboutme;
    @BindView(R.id.tv_cache_number)
    TextView tv_cache_number;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;

    private static final String TAG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come before initView, because the @BindView fields stay null until bind runs and
        // initView uses tv_cache_number, lly_exit, lly_logout and beian_number.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Declared apart from the other bound fields but bound the same way, so it is also available
     * only after ButterKnife.bind.
     */
    @BindView(R.id.beian_number)
    TextView beian_number;

    private void initView() {
        //针对手机导航栏
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);

        promptDialog = new PromptDialog(this);
        // Sets the prompt's show and hide animation to 1000 ms.
        promptDialog.setViewAnimDuration(1000);


        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        // getTotalCacheSize may throw. On an exception, or on an empty result, the label keeps
        // whatever text the layout gave it.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            if (!cacheSize.isEmpty()) {
                tv_cache_number.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取版本
        tv_current_version.setText("1.3.4");

        // Login state is read once here. After this, only loginOut changes these rows while the
        // screen stays open.
        boolean login = ResponseUtils.isLogin();
        if (login) {
            Log.d(TAG, "已经登陆: ");
            updateLoginView();
        } else {
            Log.d(TAG, "未登录: ");
            updateLogoutView();
        }

        Switch set_switch = findViewById(R.id.set_switch);
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not write it straight back to SPUtils.
        set_switch.setChecked(SPUtils.getInstance().getBoolean("switch", true));//默认是开/false  则是关
        set_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves every toggle at once under the key "switch", the same key read above.
                SPUtils.getInstance().put("switch", isChecked);
            }
        });
        beian_number.setText(SPUtils.getInstance().getString("app.filing.switch"));
        // Opens the filing lookup page in whatever app handles ACTION_VIEW for that URI.
        beian_number.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://beian.miit.gov.cn/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    /**
     * 更新登录的View
     */
    private void updateLoginView() {

        lly_exit.setVisibility(View.VISIBLE);
        lly_logout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新未登陆的View
     */
    private void updateLogoutView() {

        lly_exit.setVisibility(View.GONE);
        lly_logout.setVisibility(View.GONE);
    }

    /**
     * SettingActivity_ViewBinding routes these six ids here. The four privacy and agreement rows
     * go to onClick instead.
     */
    @OnClick({R.id.iv_back, R.id.lly_clean, R.id.lly_update, R.id.lly_aboutme, R.id.lly_exit, R.id.lly_logout})
    protected void clickVip(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.lly_clean:
                clean();
                break;
            case R.id.lly_update:
                checkUpdate();
                break;
            case R.id.lly_exit: //退出登陆
                // Exit and logout differ only in the prompt text; confirming either one runs the
                // same loginOut.
                tipLoginOut("您确定要退出吗？");
                break;
            case R.id.lly_logout: //注销
                tipLoginOut("您确定要注销吗？");
                break;
            case R.id.lly_aboutme: //关于我们
                // "about" is the shared-element name. AboutUsActivity must give its view the same
                // transition name for the animation to link them.
                startActivity(view, "关于我们", "", "about", AboutUsActivity.class);
                break;
        }
    }


    /**
     * 跳转界面
     *
     * @param view         传递给其他界面的View
     * @param title        标题
     * @param keyword      关键字
     * @param animName     动画名称
     * @param activityClass 跳转界面名称
     */
    private void startActivity(View view, String title, String keyword, String animName, Class<?> activityClass) {
        // Both extras are always set, even when empty, so the target activity can read title and
        // keyword without a null check on presence.
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        // Pairs the tapped view with animName so the target's view with the same transition name
        // animates from it.
        Pair<View, String> cardPair = new Pair<>(view, animName);

        // makeSceneTransitionAnimation exists only from API 21, so older devices start the
        // activity without the shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, cardPair);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void clean() {
        promptDialog.showLoading("清理中...");
        // The Handler is bound to the main looper here, so after 2000 ms the label update and
        // success prompt run on the UI thread. The label is set to "0b" and the loading prompt is
        // replaced by the success one.
        new Handler().postDelayed(() -> {
            tv_cache_number.setText("0b");
            promptDialog.showSuccess("清理成功");
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Back press uses the same transition-aware finish as the back icon, so both exits animate
        // alike.
        supportFinishAfterTransition();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("shopee");
        // Falls back to "Umeng" when no channel number has been stored.
        String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        reqVersion.setChannelNumber(channelNo);
        // The app code sent with the update request matches the version label shown in initView.
        reqVersion.setAppCode("1.3.4");
        reqVersion.setPackageName("com.renvetro.shopeeteaching");
        UpdateChecker.getInstance(this, reqVersion, true).checkForUpdates();
    }

    private void tipLoginOut(String logmsg) {
        // Only the confirm button leads to loginOut; the cancel callback is empty.
        SelectDialog.show(this, "温馨提示", logmsg, "确定", (dialog, which) -> {
            loginOut();
        }, "取消", (dialog, which) -> {

        }).setCanCancel(true);
    }

    public void loginOut() {
        //退出登陆
        ResponseUtils.loginOut();
        //用户数据更新
        ResponseUtils.setUserDataUpdate("1");

        // Hides the same rows as updateLogoutView, so the screen matches the new state without
        // being reopened.
        lly_exit.setVisibility(View.GONE);
        lly_logout.setVisibility(View.GONE);

        // The callbacks only log. Neither an error nor a cancel undoes the local logout above.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, " onStart:" + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, " onComplete:" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, " onError:" + share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, " onCancel:" + share_media);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng share API finish any authorization flow it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //-------------------------------隐私权限-------------------------------------------------

    @BindView(R.id.ll_list_sdk)
    LinearLayout ll_list_sdk;
    @BindView(R.id.ll_list_privacy)
    LinearLayout ll_list_privacy;
    @BindView(R.id.my_line_policy)
    LinearLayout my_line_policy;
    @BindView(R.id.my_line_agreement)
    LinearLayout my_line_agreement;

    /**
     * ButterKnife wires these four ids here. Each row opens WebViewActivity with its own configKey
     * and title.
     */
    @OnClick({R.id.ll_list_privacy, R.id.ll_list_sdk, R.id.my_line_policy, R.id.my_line_agreement})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The braces give each case its own intent variable, so every case can use the same
            // name.
            case R.id.ll_list_privacy: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("configKey", "app.personal.info");
                intent.putExtra("title", "个人信息清单");
                startActivity(intent);
            }
            break;

            case R.id.ll_list_sdk: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("configKey", "app.sdk.table");
                intent.putExtra("title", "SDK共享清单");
                startActivity(intent);
            }
            break;

            case R.id.my_line_policy: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("configKey", "app.privacy.url");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            break;

            case R.id.my_line_agreement: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("configKey", "app.protocol.url");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
            break;
        }
    }
}
