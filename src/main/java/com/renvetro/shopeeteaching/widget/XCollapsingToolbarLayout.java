package com.renvetro.shopeeteaching.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Collapsing header container; OnScrimsListener is told when its scrim (the collapsed look) is
 * shown or hidden.
 */
public class XCollapsingToolbarLayout extends FrameLayout {

    public interface OnScrimsListener {
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
