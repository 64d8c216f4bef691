// Stand-in for VerticalTabLayout (not served by any registry): a tab showing one title text in
// the selected or normal colour of its TabTitle.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QTabView extends TabView {

    /**
     * This stub shows only the title text; the library's QTabView can also show an icon and a
     * badge.
     */
    private final TextView mTitleView;
    private ITabView.TabTitle mTitle = new ITabView.TabTitle.Builder().build();

    public QTabView(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, padding, padding, padding);
        addView(mTitleView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setClickable(true);
        refresh();
    }

    public QTabView setTitle(ITabView.TabTitle title) {
        if (title != null) {
            mTitle = title;
        }
        refresh();
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        // Called from the constructor chain too, before mTitleView exists.
        if (mTitleView == null) {
            return;
        }
        boolean selected = isSelected();
        mTitleView.setText(mTitle.content);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitle.textSizeSp);
        mTitleView.setTextColor(selected ? mTitle.colorSelected : mTitle.colorNormal);
        mTitleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }
}
