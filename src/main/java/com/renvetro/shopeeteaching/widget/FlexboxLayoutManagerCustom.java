package com.renvetro.shopeeteaching.widget;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * FlexboxLayoutManager that lays out at most maxLines rows; items past the last row are not
 * shown (the search history collapsed to one row).
 */
public class FlexboxLayoutManagerCustom extends FlexboxLayoutManager {

    private final int maxLines;

    public FlexboxLayoutManagerCustom(Context context, int maxLines) {
        super(context);
        this.maxLines = maxLines;
    }

    /**
     * The manager measures its lines through this list right after computing them; cutting it
     * here drops the extra rows before anything is laid out.
     */
    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> lines = super.getFlexLinesInternal();
        if (maxLines > 0 && lines.size() > maxLines) {
            lines.subList(maxLines, lines.size()).clear();
        }
        return lines;
    }
}
