/*
 * Builds a horizontal bar of TabItemView tabs and keeps its selection in step with an optional
 * ViewPager. setTabItemViews lays out the tabs and gives each a click handler that moves the
 * pager. setUpWithViewPager adds a page listener that selects the matching tab. The two can be
 * called in either order, since each ends by selecting the tab for the pager's current item.
 */
package com.renvetro.shopeeteaching.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: a row of tabs (icon over title). Tapping a tab moves the ViewPager; a page change
 * selects its tab.
 */
public class BottomTabView extends LinearLayout {

    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * Null until setUpWithViewPager is called; until then, taps only change the highlight.
     */
    private ViewPager viewPager;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs; each takes an equal share of the width. The first tab starts selected.
     */
    public void setTabItemViews(List<TabItemView> items) {
        removeAllViews();
        tabItemViews.clear();
        // A null list leaves the bar empty.
        if (items == null) {
            return;
        }
        tabItemViews.addAll(items);
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            TabItemView item = tabItemViews.get(i);
            // Zero width with weight 1 splits the width evenly: four tabs in 400 px get 100 px
            // each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // The page listener below selects the tab.
                        viewPager.setCurrentItem(position, false);
                    }
                    // Also called directly, so the highlight moves even when no pager is attached.
                    selectTab(position);
                }
            });
        }
        // With a pager on page 2, tab 2 is highlighted instead of tab 0.
        selectTab(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            // Exactly one tab is selected for an in-range position; -1 or a position past the end
            // leaves every tab unselected.
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * 单个 tab: icon above the title, with separate colour and icon for the selected state.
     */
    public static class TabItemView extends LinearLayout {

        private final int titleColor;
        private final int selectedTitleColor;
        private final int iconRes;
        private final int selectedIconRes;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, int titleColorRes, int selectedTitleColorRes,
                           int iconRes, int selectedIconRes) {
            super(context);
            // Colours are resolved once here, so setStatus only picks between two ints.
            this.titleColor = ContextCompat.getColor(context, titleColorRes);
            this.selectedTitleColor = ContextCompat.getColor(context, selectedTitleColorRes);
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;

            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            int iconSize = dp(context, 24);
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(iconView, new LayoutParams(iconSize, iconSize));

            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 2);
            addView(titleView, lp);

            // Starts unselected, showing the normal icon and colour until the bar selects it.
            setStatus(false);
        }

        void setStatus(boolean selected) {
            // setSelected also updates the view's selected state, for any state-list background.
            setSelected(selected);
            titleView.setTextColor(selected ? selectedTitleColor : titleColor);
            iconView.setImageResource(selected ? selectedIconRes : iconRes);
        }

        private static int dp(Context context, int value) {
            // Rounds to the nearest pixel: 24 dp at density 2.75 is 66 + 0.5, giving 66; 2 dp
            // gives 5.5 + 0.5, giving 6.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
