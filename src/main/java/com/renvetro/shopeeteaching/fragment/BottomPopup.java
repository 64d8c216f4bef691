/*
 * A bottom-sheet popup that shows a title and a description given to its constructor. The popup
 * library calls onCreate after inflating the layout, which is where the texts are bound, and it
 * limits the sheet's height through getMaxHeight.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.renvetro.shopeeteaching.R;

public class BottomPopup extends BottomPopupView {
    private TextView mTitlePopup;
    private TextView mDescPopup;
    private String title;
    private String desc;

    public BottomPopup(Context context, String title, String desc) {
        super(context);
        // Stored until onCreate runs, because the text views don't exist before the layout is
        // inflated.
        this.title = title;
        this.desc = desc;
    }

    /**
     * Layout used as the content of this popup.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    /**
     * Binds the title and description texts.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        mTitlePopup = findViewById(R.id.popup_title);
        mTitlePopup.setText(title);
        mDescPopup = findViewById(R.id.popup_desc);
        mDescPopup.setText(desc);
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    /**
     * Limits the popup height to 70% of the screen height.
     */
    @Override
    protected int getMaxHeight() {
        // For a screen 2000 pixels tall this returns 1400. The cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

}
