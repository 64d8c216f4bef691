/*
 * RecyclerView adapter that lists feedback entries. Each row shows a masked phone number, the
 * creation time, the opinion text, and a reply block that appears only when a reply exists. It
 * keeps the list passed in, not a copy, and updateData and addData change that list in place
 * before redrawing every row. getPhoneString does the masking, keeping only the first three and
 * last two characters.
 */
package com.renvetro.shopeeteaching.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.component.JustifyTextView;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<FeedBackBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;
    private String TAG = "FeedBackListAdapter";

    public FeedBackListAdapter(Activity mActivity, List<FeedBackBean> mList) {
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
        // With a null parent the item root's layout attributes have nothing to resolve against, so
        // RecyclerView gives the row its own default layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    //onBindViewHolder会在每个View绘制到界面上时调用，
    // holder就是传递过来的ViewHolder的具体对象，这一步就是将数据同View绑定到一起

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
        try {
            FeedBackBean feedBackBean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(feedBackBean.getPhone()));
            holder.create_time_txt.setText(feedBackBean.getCreateTime());
            holder.opinion_txt.setText(feedBackBean.getOpinion());
            // Visibility is set in both branches because holders are reused. Setting only VISIBLE
            // would leave an earlier reply block showing on a row whose entry has no reply.
            if(EmptyUtils.isNotEmpty(feedBackBean.getReply())){
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(feedBackBean.getReply());
            }else {
                holder.reply_container.setVisibility(View.GONE);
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
     * empties it first and no rows remain.
     */
    public void updateData(List<FeedBackBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }

    /**
     * Keeps the first three and last two characters, joined by six asterisks: "13812345678"
     * becomes "138******78" and "123456" becomes "123******56". Null, empty or shorter strings are
     * returned unchanged, and the length check keeps both substring calls in range.
     */
    private String getPhoneString(String phone){
        if(EmptyUtils.isNotEmpty(phone) && phone.length()>=6){
            return phone.substring(0,3)+"******"+phone.substring(phone.length()-2);
        }else {
            return phone;
        }
    }

}
