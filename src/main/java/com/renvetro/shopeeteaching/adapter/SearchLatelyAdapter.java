/*
 * Shows each recent search as a single title row read from the DataBean's title field.
 */
package com.renvetro.shopeeteaching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.bean.DataBean;

import java.util.List;

/**
 * 搜索最近
 */
public class SearchLatelyAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public SearchLatelyAdapter(List<DataBean> data) {
        super(R.layout.item_search_lately, data);
    }

    /**
     * Reads the public title field directly.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataBean info) {
        //标题
        helper.setText(R.id.item_search_title, info.title);
    }
}
