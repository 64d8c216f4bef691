/*
 * Binds saved search records to chips: BaseQuickAdapter inflates item_search_record for each row
 * and calls convert to fill it.
 */
package com.renvetro.shopeeteaching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.greendao.bean.SearchRecordBean;

import java.util.List;

/**
 * 搜索历史: one chip per searched title.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchRecordBean, BaseViewHolder> {
    public SearchAdapter(List<SearchRecordBean> data) {
        super(R.layout.item_search_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecordBean info) {
        // Shows the record's title; a null title leaves the chip blank.
        helper.setText(R.id.item_search_record_title, info.getTitle());
    }
}
