/*
 * Binds study-history rows from stored class records. A row shows the title, or a coloured tile
 * chosen by id modulo 4 when there is no image, and a red NumberProgressBar. An ended class shows
 * 100% and "巩固一下"; otherwise the stored progress is shown with "继续观看".
 */
package com.renvetro.shopeeteaching.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<ClassRecordBean, BaseViewHolder> {
    public RecordListAdapter(List<ClassRecordBean> data) {
        super(R.layout.item_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRecordBean info) {
        helper.setText(R.id.item_record_list_title, info.getTitle());
        helper.setText(R.id.item_record_list_title1, info.getTitle());
        //判断是否加载图片
        if (!StringUtils.isEmpty(info.getImg())) {
            // With an image, the image view is shown and the text tile hidden; with none, the tile
            // is shown.
            Glide.with(mContext).load(info.getImg()).centerCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.item_record_list_img));
            helper.setGone(R.id.item_record_list_title1, false);
            helper.setGone(R.id.item_record_list_img, true);
        } else {
            helper.setGone(R.id.item_record_list_title1, true);
            helper.setGone(R.id.item_record_list_img, false);
        }
        //根据id来改变图片
        int backgroundIndex = Integer.parseInt(info.getId()) % 4;
        // The id must parse as an int. For example, id "5" gives 1 and fm9_pic, while any id with
        // remainder 0 or a negative remainder gets fm11_pic.
        switch (backgroundIndex) {
            case 1:
                helper.setBackgroundRes(R.id.item_record_list_title1, R.mipmap.fm9_pic);
                break;
            case 2:
                helper.setBackgroundRes(R.id.item_record_list_title1, R.mipmap.fm6_pic);
                break;
            case 3:
                helper.setBackgroundRes(R.id.item_record_list_title1, R.mipmap.fm8_pic);
                break;
            default:
                helper.setBackgroundRes(R.id.item_record_list_title1, R.mipmap.fm11_pic);
                break;
        }
        //设置进度
        NumberProgressBar numberProgressBar = helper.getView(R.id.item_record_progressBar);
        //设置百分比颜色
        numberProgressBar.setProgressTextColor(Color.parseColor("#FE2C55"));
        //设置进度颜色
        numberProgressBar.setReachedBarColor(Color.parseColor("#FE2C55"));

        //如果看完了，进度设置为100
        if (info.getIsClassEnd()) {
            helper.setText(R.id.item_record_list_state, "巩固一下");
            // The end flag overrides the stored progress, so a finished record always shows a full
            // bar.
            numberProgressBar.setProgress(100);
            helper.setText(R.id.progress_title, "已完成100%");
        } else {
            helper.setText(R.id.item_record_list_state, "继续观看");
            // Unfinished records show their stored value, e.g. 45 gives a bar at 45 and "已完成45%".
            numberProgressBar.setProgress(info.getProgress());
            helper.setText(R.id.progress_title, "已完成" + info.getProgress() + "%");
        }
    }
}
