/*
 * Paged list of goods for one material code. initView asks for page 1 and sets up the adapter.
 * Each later page is requested when the adapter reaches the end of the list and hasMore is set.
 * Replies are filtered to rows with a coupon amount, replacing the adapter data on page 1 and
 * appending on later pages. page_index and hasMore are shared between the load-more handler and
 * the reply handler, and tapping a row opens its first available link through UmUtils.openUrl.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.ShopListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.bean.ShopListBean;
import com.renvetro.shopeeteaching.bean.TaobaoBean;
import com.renvetro.shopeeteaching.request.RequestGetTaobaoList;
import com.renvetro.shopeeteaching.util.UmUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ShopListFragment extends Fragment{

    private String TAG = "ShopListFragment";

    private RecyclerView findListView;
    private ShopListAdapter shopListAdapter;

    private PromptDialog promptDialog;
    private LinearLayout mMessageNo;

    private List<ShopListBean.RowsBean> shopList = new ArrayList<>();

    /**
     * Default code, kept when no "code" argument is given. getInstance puts the code in the
     * arguments, so it survives recreation.
     */
    private String code="3756";
    private int page_index=1;
    private int page_size=20;

    private Context context;
    private boolean hasMore = false;

    public static ShopListFragment getInstance(String code){
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString("code", code);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoplist,null);
        //状态栏颜色
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);

        context = getContext();

        initView(view);

        return view;
    }

    private void initView(View view) {

        promptDialog = new PromptDialog(getActivity());

        findListView = view.findViewById(R.id.find_list_view);
        mMessageNo = view.findViewById(R.id.no_message);

        // The list is empty on first creation: the no-message view shows until a reply fills it.
        if (!shopList.isEmpty()){
            mMessageNo.setVisibility(View.GONE);
        }

        //请求商品列表
        getTaobaoList(code,page_index);

        // The reply handler uses shopListAdapter, which is created here, after the request has
        // been sent. This relies on the reply arriving after initView has returned.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),1);
        shopListAdapter = new ShopListAdapter(shopList);
        findListView.setLayoutManager(layoutManager);
        findListView.setAdapter(shopListAdapter);
        findListView.setFocusable(false);
        findListView.setNestedScrollingEnabled(false);

        shopListAdapter.setPreLoadNumber(1);//自动加载在倒数第一项开启
        shopListAdapter.openLoadAnimation();
        shopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 1500 ms after the trigger. When hasMore is set, the
                // page_index field goes up before the request, so the reply handler sees the new
                // number. loadMoreComplete is called right away, before that reply arrives. For
                // example, after a page 1 with rows, the first trigger requests page 2.
                findListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore){
                            page_index=page_index + 1;
                            getTaobaoList(code,page_index);
                            //加载完一次后加载完成
                            shopListAdapter.loadMoreComplete();
                        }else {
                            //标记没有更多数据了不会再加载更多了，且自动加载会被停止。
                            hasMore = true;
                            shopListAdapter.loadMoreEnd();
                        }

                    }
                }, 1500);
            }
        });

        shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Both bounds are checked, so a position outside shopList does nothing.
                if (position >= 0 && position < shopList.size()){
                    ShopListBean.RowsBean rowsBean = shopList.get(position);
                    // Links are tried in a fixed order: coupon share URL, then click URL, then
                    // coupon click URL. The first non-empty one is opened, and a row with none
                    // does nothing. The click URL is passed with a different activity name than
                    // the two coupon links.
                    if (!StringUtils.isEmpty(rowsBean.getCouponShareUrl())){
                        UmUtils.openUrl(getContext(),rowsBean.getCouponShareUrl(), "com.taobao.taobao","com.taobao.browser.BrowserActivity");
                    }else if (!StringUtils.isEmpty(rowsBean.getClickUrl())){
                        UmUtils.openUrl(getContext(),rowsBean.getClickUrl(), "com.taobao.taobao","com.taobao.tao.detail.activity.DetailActivity");
                    }else if (!StringUtils.isEmpty(rowsBean.getCouponClickUrl())){
                        UmUtils.openUrl(getContext(),rowsBean.getCouponClickUrl(), "com.taobao.taobao","com.taobao.browser.BrowserActivity");
                    }
                }

            }
        });

    }

    /**
     * The page_index parameter shadows the field and is the page sent. The reply handler instead
     * reads the field, ShopListFragment.this.page_index, to choose between replacing and
     * appending.
     */
    private void getTaobaoList(String materialId,int page_index) {
        try {
            TaobaoBean bean = new TaobaoBean();
            bean.setAppId("shopee");
            bean.setMaterialId(materialId);
            bean.setPage_index(page_index);
            bean.setPage_size(page_size);
            bean.setToken(ResponseUtils.getUserToken());
            RequestGetTaobaoList.material(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request changes nothing: hasMore and page_index keep their values.
                    Log.e(TAG, "onError: " + e.getMessage() );
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "淘宝数据: " + response );
                    if (ResponseUtils.isSuccess(response)){
                        ShopListBean listBean = new Gson().fromJson(response, ShopListBean.class);
                        // hasMore follows the raw row count before the coupon filter. A page of 20
                        // rows, all with a coupon amount of 0, still sets hasMore and adds no
                        // rows.
                        if (listBean.getRows().size()==0){
                            hasMore = false;
                        }else {
                            hasMore = true;
                        }

                        if (!listBean.getRows().isEmpty()){
                            List<ShopListBean.RowsBean> rowsBeans = new ArrayList<>();
                            for (int i = 0; i < listBean.getRows().size() ; i++) {
                                // Keeps only rows with a non-zero coupon amount. For example, 20
                                // rows with 5 at 0 put 15 rows into the adapter.
                                if (listBean.getRows().get(i).getCouponAmount() != 0){//去除无优惠卷的数据
                                    rowsBeans.add(listBean.getRows().get(i));
                                }
                            }
                            if (ShopListFragment.this.page_index==1){
                                shopListAdapter.updateData(rowsBeans);
                            }else {
                                shopListAdapter.addData(rowsBeans);
                            }
                            // shopList is the list given to the adapter, so this check reads the
                            // data after the adapter call. The no-message view is only ever
                            // hidden, never shown again.
                            if (!shopList.isEmpty()){
                                mMessageNo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
