/*
 * Binds the hot-search ranking: each row shows its title and its rank. Ranks 1 to 3 show a
 * medal-style icon instead of the number. The rank is the row's layout position plus one.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.greendao.bean.HotSearchBean;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {
    public SearchHotAdapter(List<HotSearchBean> data) {
        super(R.layout.item_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean info) {
        //标题
        helper.setText(R.id.item_search_title, info.getTitle());
        // Layout positions start at 0, so the first row shows "1".
        helper.setText(R.id.pos,String.valueOf(helper.getLayoutPosition()+1));
        // Every case sets both visibilities, so a recycled row always switches back correctly
        // between icon and number.
        switch (helper.getLayoutPosition()+1) {
            case 1:
                // Rank 1 gets hot_ic, rank 2 hot2_ic and rank 3 hot3_ic, each loaded from
                // resources through Glide.
                Glide.with(mContext).load(R.mipmap.hot_ic).into((ImageView) helper.getView(R.id.pos_img));
                helper.setGone(R.id.pos_img,true);
                helper.setGone(R.id.pos,false);
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.hot2_ic).into((ImageView) helper.getView(R.id.pos_img));
                helper.setGone(R.id.pos_img,true);
                helper.setGone(R.id.pos,false);
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.hot3_ic).into((ImageView) helper.getView(R.id.pos_img));
                helper.setGone(R.id.pos_img,true);
                helper.setGone(R.id.pos,false);
                break;
            default:
                //默认显示数字
                helper.setGone(R.id.pos_img,false);
                helper.setGone(R.id.pos,true);
                break;
        }
    }
}
