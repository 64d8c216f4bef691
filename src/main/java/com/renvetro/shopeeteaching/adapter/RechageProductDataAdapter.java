/*
 * Lists coin packages and marks one as selected. The index of the selected package is stored in
 * currentPosition, and a tap stores the new index, tells the listener and rebinds every row. Each
 * bind gives the selected row the highlighted background and colours and every other row the plain
 * ones. The first row always carries a recommend badge. updateData refills the list object held
 * since construction.
 */
package com.renvetro.shopeeteaching.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetro.shopeeteaching.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

/**
 * 金币选购
 */
public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<RechageBean> mList;
    private String type;
    /**
     * Index of the selected package; starting at 0 makes the first package look selected before
     * any tap.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;

    public RechageProductDataAdapter(Activity activity, List<RechageBean> list) {

        // The list must not be null, since its size is logged here.
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        // The caller's list object is kept, so updateData clears and refills that same list, and
        // it must support clear and addAll.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.rechage_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // One listener is set per holder when it is created. Because it reads the adapter position
        // at click time, it follows whatever item the holder shows then.
        holder.itemContainer.setOnClickListener(v -> {
            // If the holder is no longer bound, the position is -1, and after the refresh no row
            // matches it.
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // A full rebind is needed so the previously selected row loses its highlight and the
            // tapped row gains it.
            notifyDataSetChanged();
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {
        // Holders are marked not recyclable, so each one keeps its item.
        viewHolder.setIsRecyclable(false);
        // The badge depends only on the index, not on the selection.
        if (i == 0) {
            viewHolder.opRecomment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.opRecomment.setVisibility(View.GONE);
        }
        Log.d("TAG---", String.valueOf(i));
        //如果选中position和当前position相等
        try {
            // Both branches set the same texts; only the background drawable and the colours
            // differ. For price 30.0 and sale price 18.0 the row reads "¥30.0", "¥18.0" and
            // "立省12.0元".
            if (currentPosition == i) {
                double price = mList.get(i).getPrice();
                double salePrice = mList.get(i).getSalePrice();

                viewHolder.titleView.setText(mList.get(i).getName());
                viewHolder.priceView.setText("¥" + price);
                viewHolder.salePriceView.setText("¥" + salePrice);
                viewHolder.priceReduce.setText("立省" + (price - salePrice) + "元");
                // Strike-through marks the original price, set on every bind.
                viewHolder.priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                viewHolder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                viewHolder.titleView.setTextColor(Color.parseColor("#644931"));
                viewHolder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                viewHolder.salePriceView.setTextColor(Color.parseColor("#FF502F"));
                viewHolder.priceReduce.setTextColor(Color.parseColor("#FF502F"));
            } else {
                double price = mList.get(i).getPrice();
                double salePrice = mList.get(i).getSalePrice();

                viewHolder.titleView.setText(mList.get(i).getName());
                viewHolder.priceView.setText("¥" + price);
                viewHolder.salePriceView.setText("¥" + salePrice);
                viewHolder.priceReduce.setText("立省" + (price - salePrice) + "元");
                viewHolder.priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                viewHolder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                viewHolder.titleView.setTextColor(Color.parseColor("#907461"));
                viewHolder.priceView.setTextColor(Color.parseColor("#9A5A12"));
                viewHolder.salePriceView.setTextColor(Color.parseColor("#854E13"));
                viewHolder.priceReduce.setTextColor(Color.parseColor("#E8B677"));

            }
        } catch (Exception e) {
            // Any exception, such as an index past the list end, is printed, and the row keeps
            // whatever was set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's views once so binds can reuse them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;
        private TextView priceReduce;
        private RelativeLayout opRecomment;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
            priceReduce = itemView.findViewById(R.id.rechage_item_reduce);
            opRecomment = itemView.findViewById(R.id.op_recomment);
        }
    }

    /**
     * Receives the tapped adapter position before the rows are refreshed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the contents in place and rebinds every row; currentPosition is kept.
     */
    public void updateData(List<RechageBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }


}
