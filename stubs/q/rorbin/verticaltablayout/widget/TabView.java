// Stand-in for VerticalTabLayout (not served by any registry): base class of one tab; the
// layout marks the selected tab with View.setSelected.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }
}
