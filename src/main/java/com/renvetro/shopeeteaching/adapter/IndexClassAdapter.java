/*
 * Binds live-class cards on the home list. Each card shows the title with every "2023" and "2022"
 * removed, and either a cover image or a coloured text tile. It also shows a watch-state label
 * taken from the first stored study record for the item's id, which DBUtil reads again on each
 * bind. The tile colour comes from the id modulo 4.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页直播课adapter
 */
public class IndexClassAdapter extends BaseQuickAdapter<VideoExtBean, BaseViewHolder> {
    /**
     * Same list object the constructor hands to the superclass; convert reads only its size, which
     * decides whether the record lookup runs at all.
     */
    private List<VideoExtBean> data = new ArrayList<>();

    public IndexClassAdapter(List<VideoExtBean> data) {
        super(R.layout.item_index_class, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoExtBean info) {
        // Both title views get the same stripped text, e.g. "2023开店课" becomes "开店课".
        helper.setText(R.id.item_index_class_title, info.getTitle().replaceAll("2023", "").replaceAll("2022", ""));
        helper.setText(R.id.item_index_class_title1, info.getTitle().replaceAll("2023", "").replaceAll("2022", ""));
        //判断是否加载图片
        if (!StringUtils.isEmpty(info.getCoverImage())) {
            // With a cover URL, Glide fills the image, showing default_avatar while loading, and
            // the image is shown while the text tile is hidden; without one the tile is shown
            // instead.
            Glide.with(mContext).load(info.getCoverImage()).centerCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.item_index_class_img));
            helper.setGone(R.id.item_index_class_title1, false);
            helper.setGone(R.id.item_index_class_img, true);
        } else {
            helper.setGone(R.id.item_index_class_title1, true);
            helper.setGone(R.id.item_index_class_img, false);
        }
        // The id must parse as an int or NumberFormatException leaves convert. Id "7" gives 3 and
        // fm8_pic, "8" gives 0 and fm11_pic; a negative id gives 0 to -3 and takes the default.
        int backgroundIndex = Integer.parseInt(info.getId()) % 4;
        switch (backgroundIndex) {
            case 1:
                helper.setBackgroundRes(R.id.item_index_class_title1, R.mipmap.fm9_pic);
                break;
            case 2:
                helper.setBackgroundRes(R.id.item_index_class_title1, R.mipmap.fm6_pic);
                break;
            case 3:
                helper.setBackgroundRes(R.id.item_index_class_title1, R.mipmap.fm8_pic);
                break;
            default:
                helper.setBackgroundRes(R.id.item_index_class_title1, R.mipmap.fm11_pic);
                break;
        }
        //判断是否看完
        try {
            // The lookup ignores i, so the first pass decides. With an empty list or no record,
            // the state text is the layout's "观看", set again for a recycled row.
            helper.setText(R.id.item_index_class_state, "观看");
            for (int i = 0; i < data.size(); i++) {
                List<ClassRecordBean> studyList = DBUtil.getClass(info.getId());
                if (studyList.size() > 0) {
                    // Only the first record counts: an ended class reads "巩固一下", otherwise
                    // progress above zero reads "继续观看", otherwise "观看".
                    if (studyList.get(0).getIsClassEnd()) {
                        helper.setText(R.id.item_index_class_state, "巩固一下");
                    } else if (studyList.get(0).getProgress() > 0) {
                        helper.setText(R.id.item_index_class_state, "继续观看");
                    } else {
                        helper.setText(R.id.item_index_class_state, "观看");
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // An exception from the lookup or the record getters is printed, and the label keeps
            // the value it was last given.
            e.printStackTrace();
        }

    }
}
