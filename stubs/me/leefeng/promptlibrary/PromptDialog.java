// Stand-in for PromptLibrary (not served by any registry): showLoading shows a small Dialog with a
// spinner and the text until dismiss(); showError/showSuccess/showInfo close it and show the text
// as a Toast.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class PromptDialog {

    private final Activity mActivity;
    private Dialog mLoading;
    private TextView mLoadingText;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    /** Kept for the API; the stand-in shows and hides without animation. */
    public void setViewAnimDuration(long duration) {
    }

    public void showLoading(String text) {
        if (!isUsable()) {
            return;
        }
        if (mLoading == null) {
            createLoading();
        }
        mLoadingText.setText(text);
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * In this stub, showError, showSuccess and showInfo all close the loading dialog and show the
     * text as a plain Toast, whereas PromptLibrary shows them in its own prompt view with a
     * different icon for each kind.
     */
    public void showError(String text) {
        showToast(text);
    }

    public void showSuccess(String text) {
        showToast(text);
    }

    public void showInfo(String text) {
        showToast(text);
    }

    public void dismiss() {
        if (mLoading != null && mLoading.isShowing()) {
            try {
                mLoading.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is already gone with its activity.
            }
        }
    }

    private void showToast(String text) {
        dismiss();
        if (!isUsable()) {
            return;
        }
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    private boolean isUsable() {
        return mActivity != null && !mActivity.isFinishing();
    }

    private void createLoading() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progress = new ProgressBar(mActivity);
        box.addView(progress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mLoadingText = new TextView(mActivity);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingText.setTextSize(14);
        mLoadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        box.addView(mLoadingText, textParams);

        mLoading = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        mLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoading.setContentView(box, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoading.setCanceledOnTouchOutside(false);
        Window window = mLoading.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
