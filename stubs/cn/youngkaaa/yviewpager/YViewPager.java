// Stand-in for YViewPager (not served by any registry): the app uses it as a plain ViewPager
// (setAdapter, setCurrentItem, addOnPageChangeListener); pages swipe horizontally here.
package cn.youngkaaa.yviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class YViewPager extends ViewPager {

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
