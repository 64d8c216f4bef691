/*
 * Binds each VideoInfoBean to an item_all row. The title has every "2023" and "2022" removed, for
 * example "2022 Shop Setup" becomes " Shop Setup". The cover comes from a bundled drawable for
 * three specific video ids and from the item's cover URL through Glide for all others.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class IndexAllListAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public IndexAllListAdapter(@Nullable List<VideoInfoBean> data) {
        super(R.layout.item_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        helper.setText(R.id.item_all_title, item.getTitle().replaceAll("2023", "").replaceAll("2022", ""));
        ImageView view = helper.getView(R.id.item_all_img);
        // 固定的免费课程使用本地封面
        switch (item.getVideoId()) {
            case "16070":
                view.setImageResource(R.mipmap.free1_ic);
                break;
            case "16066":
                view.setImageResource(R.mipmap.free2_ic);
                break;
            case "30866":
                view.setImageResource(R.mipmap.free3_ic);
                break;
            default:
                Glide.with(mContext).load(item.getCoverImage()).centerCrop().placeholder(R.mipmap.default_avatar)
                        .into(view);
                break;

        }

    }
}
