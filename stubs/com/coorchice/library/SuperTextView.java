// Stand-in for SuperTextView (not served by any registry): a TextView whose setSolid paints a
// solid background colour. No custom XML attributes are read.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the background with one colour, keeping slightly rounded corners. */
    public SuperTextView setSolid(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
        return this;
    }
}
