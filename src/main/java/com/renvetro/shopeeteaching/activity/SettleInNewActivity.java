/*
 * Hosts SettleInNewFragment in R.id.frameLayout under a top bar sized by StatusBarUtil, and
 * handles results returned to this activity. onActivityResult passes every result to the Umeng
 * share API first. For request code 2457 it stores a non-empty resultKey extra as the user token,
 * then asks LoginUtils for the full user info.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.fragment.SettleInNewFragment;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.umeng.socialize.UMShareAPI;

public class SettleInNewActivity extends AppCompatActivity {
    private View mTopbarMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_in_new);

        initView();
        // replace swaps out whatever the container holds, so only one SettleInNewFragment is shown
        // even when onCreate runs again. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, SettleInNewFragment.getInstance(true)).commitAllowingStateLoss();

        //针对手机导航栏
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only this request code is read for a token; any other code stops after the Umeng
        // forwarding.
        if (requestCode == 2457) {
            if (data != null) {
                // An exception while reading the extra or fetching user info is printed and
                // swallowed, so any token already stored stays in place.
                try {
                    String token = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(token)) {
                        ResponseUtils.setUserToken(token);//存储token

                        //获取token之后获取用户的完整信息
                        LoginUtils.getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
