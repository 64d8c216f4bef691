package com.renvetro.shopeeteaching.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 卖家中心
 */
public class SellerClassListAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public SellerClassListAdapter(List<VideoInfoBean> data) {
        super(R.layout.item_seller_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean info) {
        // A null or empty title empties the title view, so a recycled row shows no old title.
        if (!StringUtils.isEmpty(info.getTitle())) {
            helper.setText(R.id.item_seller_class_title, info.getTitle());
        } else {
            helper.setText(R.id.item_seller_class_title, "");
        }
    }
}
