/*
 * Shows the app name and the installed version, with an optional title from the "title" extra.
 * initView fills the views once in onCreate, after the layout and status bar are set.
 * getVersionName reads the version from the package manager. Both the back icon and the back key
 * leave through supportFinishAfterTransition, so a shared-element entry can animate back.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;

/**
 * 关于我们: the app's name and installed version. Opened from MineFragment and, with the shared
 * element "about" and a "title" extra, from SettingActivity.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView titleView;
    private TextView appNameView;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setNavbarColor(this);
        // The two-argument call asks for dark status bar text on the white bar.
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // The top bar gets top padding equal to the status bar height, since the window lays
        // content out behind the status bar.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        appNameView = findViewById(R.id.about_app_name);
        versionView = findViewById(R.id.about_version);

        // A missing or empty title keeps the layout's own text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        appNameView.setText(R.string.app_name);
        String versionName = getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            // For example, a versionName of 1.2.0 shows as 版本号 V1.2.0; a null or empty one leaves
            // the layout's text.
            versionView.setText("版本号 V" + versionName);
        }
    }

    /**
     * The installed package's versionName, or null when it cannot be read.
     */
    private String getVersionName() {
        try {
            // Flag 0 asks only for the basic package fields, which is enough for versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }
}
