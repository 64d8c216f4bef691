/*
 * Tabbed shop screen. Each of the eleven titles gets a ShopListFragment built with the code at the
 * same index. A ViewPager driven by the inner adapter shows these pages under a SlidingTabLayout.
 * The pages are rebuilt into mFragments in initView each time the view is created.
 */
package com.renvetro.shopeeteaching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

public class ShopFragment extends Fragment implements View.OnClickListener {
    private String TAG = "ClassFrament";
    private SlidingTabLayout tabLayout;
    private ViewPager vp;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * mTitles and code are parallel arrays: tab i uses mTitles[i] and code[i]. code must have at
     * least as many entries as mTitles, or code[i] runs past its end in initView.
     */
    private final String[] mTitles = {
            "天天特卖","有好货精品","综合","女装","家居家装","鞋包配饰","美妆个护",
            "男装","内衣","母婴","运动户外"
    };

    private final String[] code = {
            "31362","4092","3756","3767","3758","3762","3763","3764","3765","3760","3766"
    };

    private PromptDialog promptDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop,null);

        //状态栏颜色
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);

        initView(view);

        return view;
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tl_7);

        // A view created again builds the pages again, so the old ones go first.
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(ShopListFragment.getInstance(code[i]));
        }
        vp = view.findViewById(R.id.vp);
        // The child fragment manager is used because the pages live inside this fragment.
        // FragmentPagerAdapter calls getItem only for pages the manager does not already hold, so
        // restored pages take precedence over newly built ones.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp, mTitles);
        tabLayout.setCurrentTab(0);

        // This runs after setViewPager, which creates the tab title views that getTitleView
        // returns. The padding values are in pixels.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTitleView(i).setPaddingRelative(30,15,30,15);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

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
}
