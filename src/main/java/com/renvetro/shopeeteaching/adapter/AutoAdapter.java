/*
 * Binds each VideoInfoBean to an item_auto row by setting its title and loading its cover through
 * Glide, center-cropped, with the default avatar shown until the image arrives.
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

public class AutoAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public AutoAdapter(@Nullable List<VideoInfoBean> data) {
        super(R.layout.item_auto, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        helper.setText(R.id.auto_title,item.getTitle());
        Glide.with(mContext).load(item.getCoverImage()).centerCrop().placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.auto_img));

    }
}
