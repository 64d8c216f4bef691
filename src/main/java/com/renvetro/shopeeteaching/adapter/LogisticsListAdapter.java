/*
 * Binds logistics entries: each row shows the title twice and the params1 text. A long press on
 * that text opens a BottomPopup with the title and params1. Taps on the obtain button are passed
 * to the adapter's child-click listener.
 */
package com.renvetro.shopeeteaching.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.fragment.BottomPopup;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class LogisticsListAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public LogisticsListAdapter(List<VideoInfoBean> data) {
        super(R.layout.item_logistics_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean info) {
        helper.setText(R.id.item_logistics_title, info.getTitle());
        helper.setText(R.id.item_logistics_title1, info.getTitle());
        helper.setText(R.id.item_logistics_desc, info.getParams1());
        // The listener is set again on every bind, so a recycled row always opens the popup for
        // its current item.
        helper.setOnLongClickListener(R.id.item_logistics_desc, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // isDestroyOnDismiss(true) lets XPopup release the popup once it closes, so each
                // long press builds a new one.
                new XPopup.Builder(mContext)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new BottomPopup(mContext, info.getTitle(), info.getParams1()))
                        .show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Clicks on the obtain button reach whatever item-child click listener the screen
        // registers on this adapter.
        helper.addOnClickListener(R.id.item_logistics_obtain);
    }
}
