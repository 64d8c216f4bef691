/*
 * Binds the rows of a course's episode list. Each row shows its title with the strings "2023" and
 * "2022" removed, its 1-based position, a tag or a lock icon, and a selected or unselected style.
 * uploadPos stores the selected id (mid), the free id and the free flag, then redraws every row,
 * so convert always reads the latest state.
 */
package com.renvetro.shopeeteaching.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class ClassDetailAdapter extends BaseQuickAdapter<VideoExtBean, BaseViewHolder> {
    /**
     * Starts empty, so no row is highlighted until uploadPos sets it, unless an item's id is
     * itself empty.
     */
    private String mid = "";
    private String freeid = "";
    private long endTime = 0;
    private boolean isFree = false;

    public ClassDetailAdapter(@Nullable List<VideoExtBean> data) {
        super(R.layout.item_onedetail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoExtBean item) {
        // Every occurrence is removed but surrounding spaces stay: "2023 Basics 2022" becomes "
        // Basics ".
        helper.setText(R.id.item_onedetail_title, item.getTitle().replaceAll("2023", "").replaceAll("2022", ""));
        // Layout positions start at 0, so the first row reads "1.".
        helper.setText(R.id.item_onedetail_pos, helper.getLayoutPosition() + 1 + ".");
        helper.setText(R.id.item_onedetail_view, "");
        SuperTextView view = helper.getView(R.id.item_onedetail_tag);
        // The tag shows and the lock hides if any one holds: VIP user, pay flag off, or isFree.
        // Otherwise the tag hides and the lock shows.
        if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag() || isFree) {
            view.setVisibility(View.VISIBLE);
            helper.setGone(R.id.suo_ic, false);
        } else {
            view.setVisibility(View.GONE);
            helper.setGone(R.id.suo_ic, true);
        }

        // The else branch below hides the free tag again for unselected rows, so it appears only
        // on a row that is both the free one and the selected one.
        if (!StringUtils.isEmpty(freeid) && freeid.equals(item.getId())) {
            helper.setGone(R.id.item_onedetail_free_tag, true);
        } else {
            helper.setGone(R.id.item_onedetail_free_tag, false);
        }
        //是否为当前选中的课程
        if (mid.equals(item.getId())) {
            Glide.with(mContext).load(R.mipmap.play_s).centerCrop().into((ImageView) helper.getView(R.id.item_onedetail_img));
            helper.setTextColor(R.id.item_onedetail_title, Color.parseColor("#333333"));
            helper.setTextColor(R.id.item_onedetail_pos, Color.parseColor("#333333"));
            helper.setTextColor(R.id.item_onedetail_view, Color.parseColor("#666666"));
            view.setSolid(Color.parseColor("#F63C78"));
            view.setText("学习中");
            helper.setBackgroundRes(R.id.item_onedetail_container, R.drawable.bg_classdetail_s);
        } else {
            helper.setGone(R.id.item_onedetail_free_tag, false);
            Glide.with(mContext).load(R.mipmap.play_n).centerCrop().into((ImageView) helper.getView(R.id.item_onedetail_img));
            helper.setTextColor(R.id.item_onedetail_title, Color.parseColor("#999999"));
            helper.setTextColor(R.id.item_onedetail_pos, Color.parseColor("#999999"));
            helper.setTextColor(R.id.item_onedetail_view, Color.parseColor("#999999"));
            view.setSolid(Color.parseColor("#999999"));
            view.setText("去学习");
            helper.setBackgroundRes(R.id.item_onedetail_container, R.drawable.bg_classdetail_n);
        }
    }

    /**
     * Replaces the selection, free id and free flag together, then redraws every row.
     */
    public void uploadPos(String id, long endtime, String mfreeid, boolean isFree) {
        mid = id;
        endTime = endtime;
        freeid = mfreeid;
        this.isFree = isFree;
        this.notifyDataSetChanged();

    }

    /**
     * Only endTime changes here, so the current selection and free state stay as they are.
     */
    public void uploadPos(long endtime) {
        endTime = endtime;
        this.notifyDataSetChanged();

    }
}
