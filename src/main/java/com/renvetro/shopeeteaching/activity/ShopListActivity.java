/*
 * Hosts a ShopFragment in the frameLayout container under a top bar whose back button closes the
 * activity. All list content comes from the fragment.
 */
package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.fragment.ShopFragment;

/**
 * 商品列表
 */
public class ShopListActivity extends AppCompatActivity implements View.OnClickListener{

    private View mTopbarMy;
    private ImageView mBackIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so the frameLayout container exists for the transaction.
        // commitAllowingStateLoss commits even if the state was already saved, instead of
        // throwing.
        setContentView(R.layout.activity_shop_list);
        //替换数据列表
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout,new ShopFragment())
                .commitAllowingStateLoss();

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_FFFFFF);

        initView();
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);

        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // 返回
                supportFinishAfterTransition();
                break;
            default:
                break;
        }

    }
}
