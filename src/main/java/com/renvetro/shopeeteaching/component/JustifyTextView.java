package com.renvetro.shopeeteaching.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的 TextView: every line except a paragraph's last is stretched to the full width by
 * spreading the extra space between its characters (suits Chinese text, which has no spaces).
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || text == null || text.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = top + layout.getLineBaseline(i);
            String line = text.subSequence(start, end).toString();
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, left, baseline, paint);
                continue;
            }
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            float x = left;
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
