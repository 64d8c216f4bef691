/*
 * Hosts the app's four main tabs and runs start-up work. onCreate sets dialog-library styles,
 * reads the starting tab from the "CurrentItemPos" extra and calls initView. initView builds the
 * pager and bottom tab bar, registers the device, loads OSS config, refreshes login, checks for
 * updates, requests a splash ad from PlatFormAdUtil and stores the status bar height.
 * onActivityResult turns a returned key into the user token, and onBackPressed asks for
 * confirmation before ending the process.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.BottomTabView;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.fragment.CourseFragment;
import com.renvetro.shopeeteaching.fragment.IndexFragment;
import com.renvetro.shopeeteaching.fragment.MineFragment;
import com.renvetro.shopeeteaching.fragment.SettleInNewFragment;
import com.renvetro.shopeeteaching.util.DeviceUtils;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.renvetro.shopeeteaching.util.PlatFormAdUtil;
import com.renvetro.shopeeteaching.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.util.UpdateChecker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private Activity activity;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private BottomTabView bottomTabView;
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    /**
     * This is the pager's off-screen limit. With four pages, no page is ever more than three away
     * from the current one, so a limit of 4 keeps every fragment alive.
     */
    private final int page = 4;
    private Context context;
    private RelativeLayout relative_w;
    private int height;
    private int resourceId;
    private int currentItemPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These global dialog settings are set before any SelectDialog appears, including the
        // back-press confirmation.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
        context = this;
        activity = this;
        // This is the tab index opened first; it defaults to 0, the first fragment.
        currentItemPos = getIntent().getIntExtra("CurrentItemPos", 0);
        initView();
    }

    private void initView() {
        //黑色虚拟导航键
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000,false);
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        relative_w = findViewById(R.id.relative_w);
        initTab();

        // initView runs on the main thread, so runOnUiThread executes the block at once. An
        // exception stops the rest of the block (a failing addDevice skips checkUpdate), but the
        // empty catch lets initView continue with the splash ad request.
        MainActivity.this.runOnUiThread(() -> {
            try {
                DeviceUtils.addDevice(MainActivity.this);
                DeviceUtils.initOssConfig();
                ResponseUtils.updateLogin();

                checkUpdate();
            } catch (Exception e) {

            }
        });

        //请求开屏广告
        PlatFormAdUtil.getScreenAd(MainActivity.this , "",false);

        // The return value is ignored here; the call is made for the side effect of saving the
        // height.
        getStatusBarHeight();

    }

    private void initTab() {
        // A fresh list is built, and its order fixes which page each tab item below controls.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new CourseFragment());
        fragments.add(new SettleInNewFragment());
        fragments.add(new MineFragment());
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setOffscreenPageLimit(page);
        viewPager.setAdapter(adapter);

        // One tab item is added per fragment, in the same order as the fragments, each with its
        // title string, color pair and normal/selected icon pair.
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_recommend_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_home_n, R.mipmap.tab_ic_home_s));
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_course_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_curriculum_n, R.mipmap.tab_ic_curriculum_s));
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_find_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_servic_n, R.mipmap.tab_ic_servic_s));
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_mine_name), R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_my_n, R.mipmap.tab_ic_my_s));
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setUpWithViewPager(viewPager);
        // The jump to the starting tab happens before the page listener is attached, so it does
        // not trigger onPageSelected's status-bar change.
        moveFragment(currentItemPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first and last pages (0 and 3 with four fragments) use the three-argument
                // setStatusBar with false, as initView does at start. The middle pages use the
                // two-argument form.
                if(position ==0|| position== (fragments.size()-1)){
                    StatusBarUtil.setNavbarColor(MainActivity.this);
                    StatusBarUtil.setStatusBar(MainActivity.this, R.color.color_00000000,false);
                }else{
                    StatusBarUtil.setNavbarColor(MainActivity.this);
                    StatusBarUtil.setStatusBar(MainActivity.this, R.color.color_00000000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void moveFragment(int position) {
        viewPager.setCurrentItem(position);

    }


    /**
     * 检查更新
     */
    private void checkUpdate() {
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("shopee");
        // The channel comes from the stored "app_channel_no" value, falling back to "Umeng". The
        // app id, version code and package name are fixed strings.
        String channel = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        reqVersion.setChannelNumber(channel);
        reqVersion.setAppCode("1.3.4");
        reqVersion.setPackageName("com.renvetro.shopeeteaching");
        UpdateChecker.getInstance(this, reqVersion).checkForUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /**
     * 获取手机安卓状态栏高度
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        // The platform's status_bar_height dimension is looked up by name. Its pixel size is saved
        // as a string under "height" through SharedPreferencesUtil and also returned.
        resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        height = resources.getDimensionPixelSize(resourceId);
        Log.v("status bar>>>", "height:" + height);
        SharedPreferencesUtil.putString(getApplicationContext() , "height" , String.valueOf(height));
        return height;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // UMShareAPI receives every result first, whatever the request code.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);

        // resultKey is read only for request code 2457 with non-null data. A non-empty key is
        // stored as the user token before LoginUtils.getUserInfo is called, and any exception is
        // printed and dropped.
        if (requestCode == 2457&&data!=null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if(!StringUtils.isEmpty(resultKey)){

                    ResponseUtils.setUserToken(resultKey);
                    LoginUtils.getUserInfo();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Confirming runs the default back handling and then System.exit(0), which ends the whole
        // process. Cancelling, or dismissing the dialog since setCanCancel(true) allows it, leaves
        // the activity open.
        SelectDialog.show(this, "温馨提示","您确定退出应用吗？","确定", (dialog, which) -> {
            super.onBackPressed();
            System.exit(0);
        },"取消", (dialog, which) -> {
        }).setCanCancel(true);
    }
}
