// Stand-in for XPopup (not served by any registry): base of all popups. show() inflates
// getImplLayoutId() into this FrameLayout and calls onCreate() (first time only), puts the view in
// a Dialog and calls onShow(); dismiss() closes the Dialog, removes the view and calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    View atView;
    int offsetY;
    private boolean hasShadowBg = true;
    private boolean moveUpToKeyboard = true;
    private boolean created;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Options from XPopup.Builder; not meant for the app's own code. */
    public void setPopupOptions(View atView, int offsetY, boolean hasShadowBg, boolean moveUpToKeyboard) {
        this.atView = atView;
        this.offsetY = offsetY;
        this.hasShadowBg = hasShadowBg;
        this.moveUpToKeyboard = moveUpToKeyboard;
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A theme without a minimum dialog width, so wrap_content popups keep their own size.
        final Dialog shown = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(this);
        shown.setCanceledOnTouchOutside(true);
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Back key or a touch outside closed the dialog.
                if (dialog == shown) {
                    finishDismiss();
                }
            }
        });
        Window window = shown.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setSoftInputMode(moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            placeWindow(window);
        }
        dialog = shown;
        shown.show();
        onShow();
        return this;
    }

    public void dismiss() {
        Dialog shown = dialog;
        if (shown == null) {
            return;
        }
        finishDismiss();
        try {
            shown.dismiss();
        } catch (IllegalArgumentException ignored) {
            // The window is already gone with its activity.
        }
    }

    private void finishDismiss() {
        dialog = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    /** Sets gravity, size and position of the dialog window; centred and wrapping by default. */
    protected void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Layout inflated into the popup before onCreate(); 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height of the popup in px; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
