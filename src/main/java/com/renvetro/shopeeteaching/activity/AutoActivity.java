package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.fragment.AutoFragment;

import java.util.ArrayList;

/**
 * 工具导航: one tab per home tool tile, each an AutoFragment of its own category. The int extra
 * "pos" (0-4, the tile's index) picks the tab it opens on.
 */
public class AutoActivity extends AppCompatActivity implements View.OnClickListener {
    private View mTopbarMy;
    private ImageView mBackIv;
    private SlidingTabLayout mTabLayout;
    private ViewPager mVp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Parallel arrays in tile order: website_ic 0, send_out 1, analyse_ic 2, software_ic 3,
     * payment_method 4. Entry i gives the tab title and the category of tab i.
     */
    private final String[] mTitles = {"常用网站", "一件代发", "数据分析", "常用软件", "收款方式"};
    private final String[] categoryIds = {"3076", "3077", "3078", "3079", "3080"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tl_7);
        mVp = findViewById(R.id.vp);

        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(AutoFragment.getInstance(categoryIds[i]));
        }
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Keeps every tab's fragment alive, so each category loads once.
        mVp.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mVp, mTitles);

        // An out-of-range or missing position opens the first tab.
        int pos = getIntent().getIntExtra("pos", 0);
        if (pos < 0 || pos >= mTitles.length) {
            pos = 0;
        }
        mTabLayout.setCurrentTab(pos);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
