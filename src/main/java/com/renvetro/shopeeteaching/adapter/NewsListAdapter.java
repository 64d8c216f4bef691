/*
 * Binds news rows: the title with "2023" and "2022" removed, a publish time shown relative to now,
 * and a cover image centre-cropped by Glide with default_avatar while it loads.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.bean.NewsBean;

import java.util.List;

/**
 * 新闻
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {
    public NewsListAdapter(List<NewsBean.DataBean> data) {
        super(R.layout.item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean info) {
        //标题
        helper.setText(R.id.item_news_list_title, info.getArticle().getTitle().replaceAll("2023","").replaceAll("2022","") );
        // TimeUtils turns the article's publish time into a span relative to the current time, so
        // the same row can read differently on a later bind.
        helper.setText(R.id.item_news_list_time, TimeUtils.getFriendlyTimeSpanByNow(info.getArticle().getPublishTime()));

        //图片
        Glide.with(mContext).load(info.getArticle().getImgUrl()).centerCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.item_news_list_img));
    }
}
