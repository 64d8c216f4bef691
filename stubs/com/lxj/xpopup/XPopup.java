// Stand-in for XPopup (not served by any registry): XPopup.Builder collects the options the app
// sets and hands out popups: the app's own (asCustom), a confirm popup with real buttons
// (asConfirm) and a full-screen image viewer (asImageViewer).
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean moveUpToKeyboard = true;
        private View atView;
        private boolean hasShadowBg = true;
        private int offsetY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            moveUpToKeyboard = moveUp;
            return this;
        }

        /** Kept for the API: every popup here is let go after dismiss unless the caller keeps it. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /** Anchor for attached popups (BubbleAttachPopupView). */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder hasShadowBg(boolean shadow) {
            hasShadowBg = shadow;
            return this;
        }

        /** Vertical gap in px between the anchor and an attached popup. */
        public Builder offsetY(int offset) {
            offsetY = offset;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setPopupOptions(atView, offsetY, hasShadowBg, moveUpToKeyboard);
            return popup;
        }

        /** Empty cancel / confirm texts show "取消" / "确定"; an empty title hides the title line. */
        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            return asCustom(new ConfirmPopup(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        /**
         * Full-screen viewer of the drawable resource imageRes (or of srcView's drawable when it is
         * null). A tap closes it, a long press calls longPressListener with position 0. The
         * flags and colours other than bgColor are not used.
         */
        public BasePopupView asImageViewer(ImageView srcView, Integer imageRes, boolean isInfinite,
                                           int placeholderColor, int placeholderStroke, int placeholderRadius,
                                           boolean isShowSaveBtn, int bgColor, SmartGlideImageLoader imageLoader,
                                           OnImageViewerLongPressListener longPressListener) {
            return asCustom(new ImageViewerPopup(context, srcView, imageRes, bgColor, longPressListener));
        }
    }

    private static final class ConfirmPopup extends BasePopupView {
        private final String title;
        private final String content;
        private final String cancelText;
        private final String confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean hideCancel;

        ConfirmPopup(Context context, String title, String content, String cancelText, String confirmText,
                     OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
            this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.hideCancel = hideCancel;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(padding, padding, padding, padding / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(10 * density);
            box.setBackground(background);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setTypeface(null, Typeface.BOLD);
                titleView.setGravity(Gravity.CENTER);
                box.addView(titleView, matchWrap());
            }
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(15);
            contentView.setTextColor(Color.parseColor("#666666"));
            contentView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams contentParams = matchWrap();
            contentParams.topMargin = (int) (12 * density);
            contentParams.bottomMargin = (int) (12 * density);
            box.addView(contentView, contentParams);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            if (!hideCancel) {
                Button cancel = flatButton(context, cancelText, Color.parseColor("#666666"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
                buttons.addView(cancel);
            }
            Button confirm = flatButton(context, confirmText, Color.parseColor("#2DA4F9"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            buttons.addView(confirm);
            box.addView(buttons, matchWrap());

            addView(box, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void placeWindow(Window window) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setGravity(Gravity.CENTER);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private static LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private static Button flatButton(Context context, String text, int color) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(color);
            button.setAllCaps(false);
            button.setBackgroundColor(Color.TRANSPARENT);
            return button;
        }
    }

    private static final class ImageViewerPopup extends BasePopupView {
        private final ImageView srcView;
        private final Integer imageRes;
        private final int bgColor;
        private final OnImageViewerLongPressListener longPressListener;

        ImageViewerPopup(Context context, ImageView srcView, Integer imageRes, int bgColor,
                         OnImageViewerLongPressListener longPressListener) {
            super(context);
            this.srcView = srcView;
            this.imageRes = imageRes;
            this.bgColor = bgColor;
            this.longPressListener = longPressListener;
        }

        @Override
        protected void onCreate() {
            setBackgroundColor(bgColor);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (imageRes != null) {
                image.setImageResource(imageRes);
            } else if (srcView != null) {
                Drawable drawable = srcView.getDrawable();
                if (drawable != null && drawable.getConstantState() != null) {
                    drawable = drawable.getConstantState().newDrawable();
                }
                image.setImageDrawable(drawable);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onLongPressed(ImageViewerPopup.this, 0);
                    }
                    return true;
                }
            });
            addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void placeWindow(Window window) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
