/*
 * Shows seller course categories as a vertical tab column beside a paged list, where each page is
 * a SellerClassListFragment built from one title and its matching id. initView binds the views and
 * sets the pager adapter, then adds the tabs. Two listeners keep the tab selection and the visible
 * page in step: the tab listener moves the pager, and the page listener selects the tab. The back
 * icon closes the screen through the shared-element return transition, if there is one.
 */
package com.renvetro.shopeeteaching.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.youngkaaa.yviewpager.YViewPager;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.fragment.SellerClassListFragment;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 入驻课程分类
 */
public class SellerClassActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private View mTopbarMy;
    private VerticalTabLayout mLayoutTab;
    private YViewPager mPagerView;

    /**
     * Tab captions and page titles come from this one array, so its order is the on-screen order
     * from top to bottom.
     */
    private String[] title = {"新手入门", "平台规则", "商店管理", "商品管理", "经营推广", "海外仓", "财务管理"};
    /**
     * Parallel to title: itemid[i] goes with title[i], so both arrays must keep the same length
     * and order. If itemid were shorter, getItem would throw ArrayIndexOutOfBoundsException for
     * the last pages, for example itemid[6] on the seventh page.
     */
    private String[] itemid = {"3043", "3042", "3041", "3040", "3039", "3037", "3036"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_class);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {

        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);

        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mLayoutTab = findViewById(R.id.tab_layout);
        mPagerView = findViewById(R.id.view_pager);
        // The support fragment manager ties the page fragments to this activity's lifecycle, so
        // the pager reuses them instead of building new ones on each swipe.
        ItemFragmentAdapter itemFragmentAdapter = new ItemFragmentAdapter(getSupportFragmentManager());
        mPagerView.setAdapter(itemFragmentAdapter);
        // One tab is added per title. Tab i must stay aligned with pager page i.
        for (int i = 0; i < title.length; i++) {
            QTabView qTabView = new QTabView(this);
            qTabView.setTitle(new ITabView.TabTitle.Builder()
                    .setContent(title[i])
                    .setTextColor(Color.parseColor("#2DA4F9"), Color.parseColor("#333333"))
                    .setTextSize(16)
                    .build());
            mLayoutTab.addTab(qTabView);
        }
        mLayoutTab.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // A tab tap drives the pager here, and a swipe drives the tab through
                // onPageSelected below, so either control can start the change.
                mPagerView.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });

        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab on the page the user swiped to, using the same index
                // because tab i and page i describe the same category.
                mLayoutTab.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered with this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.iv_back:
                // Reverses any shared-element enter transition before finishing, and acts like
                // finish when there is none.
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * Non-static inner class so that getItem and getCount can read the activity's title and itemid
     * arrays.
     */
    class ItemFragmentAdapter extends FragmentPagerAdapter {

        public ItemFragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
            // position, so each category gets one fragment that carries its title and id.
            return SellerClassListFragment.getInstance(title[position], itemid[position]);
        }

        @Override
        public int getCount() {
            // The page count follows title.length, as the tab count in initView does.
            return title.length;
        }
    }
}
