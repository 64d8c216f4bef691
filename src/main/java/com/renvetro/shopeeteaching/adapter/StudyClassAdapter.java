/*
 * Binds study-area videos. Each row shows the title in two views and shows either the cover image
 * or a coloured text tile. The tile's background is picked from the video id modulo 4.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

/**
 * 学习专区视频
 */
public class StudyClassAdapter extends BaseQuickAdapter<VideoExtBean, BaseViewHolder> {
    public StudyClassAdapter(List<VideoExtBean> data) {
        super(R.layout.item_study_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoExtBean info) {
        // The title fills both the caption and the tile text; which one is visible depends on the
        // cover check below.
        helper.setText(R.id.item_study_title, info.getTitle());
        helper.setText(R.id.item_study_title1, info.getTitle());
        //判断是否加载图片
        if (!StringUtils.isEmpty(info.getCoverImage())) {
            // Glide centre-crops the cover and shows default_avatar while loading; the image is
            // made visible and the tile hidden.
            Glide.with(mContext).load(info.getCoverImage()).centerCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.item_study_img));
            helper.setGone(R.id.item_study_title1, false);
            helper.setGone(R.id.item_study_img, true);
        } else {
            // Without a cover the tile is shown and the image hidden, so a recycled row does not
            // keep an old picture visible.
            helper.setGone(R.id.item_study_title1, true);
            helper.setGone(R.id.item_study_img, false);
        }
        //根据id来改变图片
        int backgroundIndex = Integer.parseInt(info.getId()) % 4;
        // The id must parse as an int. For example, id "10" gives 2 and fm6_pic, and ids with
        // remainder 0 or a negative remainder get fm11_pic.
        switch (backgroundIndex) {
            case 1:
                helper.setBackgroundRes(R.id.item_study_title1, R.mipmap.fm9_pic);
                break;
            case 2:
                helper.setBackgroundRes(R.id.item_study_title1, R.mipmap.fm6_pic);
                break;
            case 3:
                helper.setBackgroundRes(R.id.item_study_title1, R.mipmap.fm8_pic);
                break;
            default:
                helper.setBackgroundRes(R.id.item_study_title1, R.mipmap.fm11_pic);
                break;
        }

    }
}
