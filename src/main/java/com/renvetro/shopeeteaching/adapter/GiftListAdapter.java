/*
 * Binds a DataBean gift item by loading its imageRes through Glide and deciding whether a lock
 * icon covers it. The decision uses the app's open flag, the user's VIP state, and a per-gift
 * value stored in SPUtils under the gift's title.
 */
package com.renvetro.shopeeteaching.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.bean.DataBean;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public GiftListAdapter(@Nullable List<DataBean> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {


        Glide.with(mContext).load(item.imageRes).centerCrop().placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.item_gift_img));

        ImageView view = helper.getView(R.id.item_gift_lock);
        // The lock is hidden when the open flag is off or the user is VIP. Otherwise it is hidden
        // only if the value stored under item.title is "0"; a title never stored reads as "-1", so
        // its lock shows.
        if (!InitAdConfig.isOpenFlag() || ResponseUtils.isVipUser()) {
            view.setVisibility(View.GONE);
        } else {
            if ("0".equals(SPUtils.getInstance().getString(item.title, "-1"))) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

    }
}
