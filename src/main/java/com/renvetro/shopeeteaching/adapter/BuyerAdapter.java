/*
 * RecyclerView adapter that shows a cover image, title and entry tag for each VideoInfoBean. It
 * keeps the list passed in, not a copy, so updateData and addData change the caller's list too.
 * onCreateViewHolder attaches the click listener once per holder. On a click it reports the
 * holder's current adapter position and then redraws all rows.
 */
package com.renvetro.shopeeteaching.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvetro.shopeeteaching.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class BuyerAdapter extends RecyclerView.Adapter<BuyerAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;

    public BuyerAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        super();
        // mList.size() is called here, so a null list throws in the constructor.
        Log.d("TAG--", "" + mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }

    // 提供setter给外部设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_buyer, viewGroup, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // The listener is attached once per holder, not on each bind, so the position is read
            // when the click happens and follows the holder as it is recycled. Any value
            // getAdapterPosition returns is passed on unchanged.
            holder.itemContainer.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Rebinds every row after each click.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    //onBindViewHolder会在每个View绘制到界面上时调用，
    // holder就是传递过来的ViewHolder的具体对象，这一步就是将数据同View绑定到一起

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
        Log.d("TAG---class", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to the local default image, so a recycled row
            // does not keep another item's cover.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_avatar).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            // Only categoryId "989" gets the 卖家入口 label. Every other id, including null, gets
            // 买家入口.
            if("989".equals(mList.get(position).getCategoryId())){
                holder.tags.setText("卖家入口");
            }else {
                holder.tags.setText("买家入口");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears the held list and refills it. If the argument is that same list object, clear()
     * empties it first and the adapter ends up with no rows.
     */
    public void updateData(List<VideoInfoBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list and redraws every row.
     */
    public void addData(List<VideoInfoBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView tags;
        private RelativeLayout itemContainer;


        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.buyer_img);
            titleView = itemView.findViewById(R.id.buyer_title);
            tags = itemView.findViewById(R.id.buyer_tags);
            itemContainer = itemView.findViewById(R.id.buyer_container);
        }
    }


}
