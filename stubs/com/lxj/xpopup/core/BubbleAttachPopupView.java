// Stand-in for XPopup (not served by any registry): a popup drawn as a rounded bubble with an
// arrow, placed below the view given to XPopup.Builder.atView (above it if it does not fit).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleAttachPopupView extends BasePopupView {

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int bubbleColor = Color.WHITE;
    private int arrowWidth;
    private int arrowHeight;
    private int bubbleRadius;
    private int arrowRadius;
    /** x of the arrow tip inside this view; negative means centred. */
    private int arrowX = -1;
    private boolean arrowOnTop = true;

    public BubbleAttachPopupView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (10 * density);
        arrowHeight = (int) (6 * density);
        bubbleRadius = (int) (6 * density);
        setWillNotDraw(false);
        updatePadding();
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleColor = color;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        updatePadding();
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        invalidate();
        return this;
    }

    private void updatePadding() {
        int pad = bubbleRadius / 2;
        setPadding(pad, pad + (arrowOnTop ? arrowHeight : 0), pad, pad + (arrowOnTop ? 0 : arrowHeight));
        invalidate();
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View anchor = atView;
        if (anchor == null) {
            window.setGravity(Gravity.CENTER);
            return;
        }
        int screenW = screenWidth(getContext());
        int screenH = screenHeight(getContext());
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int anchorCenterX = loc[0] + anchor.getWidth() / 2;
        int anchorTop = loc[1];
        int anchorBottom = loc[1] + anchor.getHeight();

        arrowOnTop = true;
        updatePadding();
        measure(MeasureSpec.makeMeasureSpec(screenW, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenH, MeasureSpec.AT_MOST));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int y = anchorBottom + offsetY;
        if (y + h > screenH && anchorTop - offsetY - h >= 0) {
            arrowOnTop = false;
            updatePadding();
            y = anchorTop - offsetY - h;
        }
        int x = Math.max(0, Math.min(anchorCenterX - w / 2, screenW - w));
        arrowX = anchorCenterX - x;

        window.setGravity(Gravity.TOP | Gravity.START);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float top = arrowOnTop ? arrowHeight : 0;
        float bottom = arrowOnTop ? h : h - arrowHeight;
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        rect.set(0, top, w, bottom);
        canvas.drawRoundRect(rect, bubbleRadius, bubbleRadius, bubblePaint);

        float tipX = arrowX < 0 ? w / 2f : arrowX;
        float half = arrowWidth / 2f;
        tipX = Math.max(half + bubbleRadius, Math.min(tipX, w - half - bubbleRadius));
        path.reset();
        if (arrowOnTop) {
            path.moveTo(tipX - half, top);
            path.lineTo(tipX, 0);
            path.lineTo(tipX + half, top);
        } else {
            path.moveTo(tipX - half, bottom);
            path.lineTo(tipX, h);
            path.lineTo(tipX + half, bottom);
        }
        path.close();
        // arrowRadius (a rounded tip) is kept but the tip is drawn sharp.
        canvas.drawPath(path, bubblePaint);
        super.onDraw(canvas);
    }
}
