// Stand-in for VerticalTabLayout (not served by any registry): a ScrollView holding a vertical
// column of TabViews; tapping a tab or setTabSelected selects it and tells the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands attrs only to ScrollView and reads none of its own, and draws no moving
     * indicator beside the tabs; the library's layout reads its own attributes, such as indicator
     * colour and tab height, and draws that indicator.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Appends a tab; the first tab added starts selected (without telling listeners). */
    public void addTab(final TabView tab) {
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(mTabStrip.indexOfChild(tab));
            }
        });
        if (mSelected < 0) {
            mSelected = 0;
            tab.setSelected(true);
        } else {
            tab.setSelected(false);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Selects the tab at position; listeners get onTabSelected, or onTabReselected if it already was. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        final TabView tab = (TabView) mTabStrip.getChildAt(position);
        boolean reselected = position == mSelected;
        if (!reselected) {
            if (mSelected >= 0 && mSelected < mTabStrip.getChildCount()) {
                mTabStrip.getChildAt(mSelected).setSelected(false);
            }
            mSelected = position;
            tab.setSelected(true);
            post(new Runnable() {
                @Override
                public void run() {
                    // Keeps the selected tab in view.
                    int top = tab.getTop();
                    int bottom = tab.getBottom();
                    if (top < getScrollY()) {
                        smoothScrollTo(0, top);
                    } else if (bottom > getScrollY() + getHeight()) {
                        smoothScrollTo(0, bottom - getHeight());
                    }
                }
            });
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }
}
