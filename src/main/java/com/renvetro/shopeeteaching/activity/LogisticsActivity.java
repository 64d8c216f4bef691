/*
 * Hosts one LogisticsListFragment per tab in a ViewPager that a SlidingTabLayout drives. mTitles
 * and keyWord are parallel arrays: the title at index i labels the tab whose fragment was built
 * with keyWord[i], and the empty first keyword backs the 全部 tab. All fragments are created once in
 * initView and served by MyPagerAdapter from the shared mFragments list. The tab, page and title
 * counts therefore match only while both arrays keep the same length.
 */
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
import com.renvetro.shopeeteaching.fragment.LogisticsListFragment;

import java.util.ArrayList;

/**
 * 跨境物流
 *
 */
public class LogisticsActivity extends AppCompatActivity implements  View.OnClickListener{

    private View mTopbarMy;
    private ImageView mBackIv;
    private SlidingTabLayout mTabLayout;
    private ViewPager mVp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private final String[] mTitles = {
            "全部","泉州市", "东莞市",
            "义乌市"
    };
    /**
     * This array must be at least as long as mTitles, because the loop in initView indexes it
     * across mTitles' range.
     */
    private final String[] keyWord = {
            "","泉州", "东莞",
            "义乌"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        //黑色虚拟导航键
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy,this);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tl_7);
        mVp = findViewById(R.id.vp);

        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(LogisticsListFragment.getInstance(keyWord[i]));
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());

        mVp.setAdapter(mAdapter);

        // This call comes after setAdapter because the tab layout reads its pages from the pager's
        // adapter; it labels the four tabs from mTitles and selects the first one.
        mTabLayout.setViewPager(mVp, mTitles);
        mTabLayout.setCurrentTab(0);
    }

    /**
     * The adapter returns the prebuilt fragments rather than creating new ones. Its getPageTitle
     * indexes mTitles, which lines up only because mFragments received exactly one fragment per
     * title.
     */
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
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;

        }
    }
}
