/*
 * Shows one category of videos as a single-column list. The title and category id come in through
 * fragment arguments, and initView sets the heading and calls getVideoList. A successful reply
 * fills videoInfoList, and only then does initList build the adapter. Tapping a row opens
 * ArticleDataActivity with that row's title and description. The list stays empty until a reply
 * with rows arrives, and a failed request is only logged.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.ArticleDataActivity;
import com.renvetro.shopeeteaching.adapter.SellerClassListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SellerClassListFragment extends Fragment{

    private String TAG = "SellerClassListFragment";

    private TextView mClassTitleSeller;

    private RecyclerView mClassRvSeller;
    private SellerClassListAdapter sellerClassListAdapter;

    private PromptDialog promptDialog;
    private String title;
    private String itemId;

    /**
     * Holds the rows the adapter shows. getVideoList refills this same list in place, so the list
     * handed to SellerClassListAdapter in initList is the one that gets updated.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();

    /**
     * title and itemId go into the fragment arguments, so a fragment the system recreates keeps
     * them.
     */
    public static SellerClassListFragment getInstance(String title, String itemId){
        SellerClassListFragment fragment = new SellerClassListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("itemId", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the plain constructor is used instead of getInstance, title
        // and itemId stay null and the request goes out with a null category id.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            itemId = getArguments().getString("itemId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view takes no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.fragment_seller_class,null);
        //状态栏颜色
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);

        initView(view);

        return view;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());

        mClassTitleSeller = view.findViewById(R.id.seller_class_title);
        mClassTitleSeller.setText(title);
        mClassRvSeller = view.findViewById(R.id.seller_class_rv);

        // The request starts as soon as the view exists, and the RecyclerView has no adapter until
        // the reply is handled.
        getVideoList(itemId);
    }

    /**
     * Called on each successful reply with rows, so every refresh makes a new layout manager and a
     * new adapter over the same videoInfoList.
     */
    private void initList() {
        //创建视频列表适配器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),1);
        sellerClassListAdapter = new SellerClassListAdapter(videoInfoList);
        mClassRvSeller.setLayoutManager(layoutManager);
        mClassRvSeller.setAdapter(sellerClassListAdapter);
        mClassRvSeller.setFocusable(false);
        mClassRvSeller.setNestedScrollingEnabled(false);

        sellerClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The check only guards an empty list. position comes from the adapter built over
                // videoInfoList, so it indexes that list directly.
                if (videoInfoList.size() > 0){
                    Intent intent = new Intent(getActivity(), ArticleDataActivity.class);
                    intent.putExtra("title",videoInfoList.get(position).getTitle());
                    intent.putExtra("desc",videoInfoList.get(position).getDescription());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * categoryId is sent as the category id. Order, app id and video type are fixed for every call from
     * this screen.
     */
    public void getVideoList(String categoryId){
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("shopee");
            reqVideoBean.setVideoType("4");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure the list and adapter are left as they were, so a failed first
                    // load leaves the screen without rows.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {

                    // The raw reply is first passed through ResponseBaseUtils.getRealResponse, and
                    // both the success check and the Gson parse use that result, not the raw
                    // string.
                    String responseData = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(responseData)){

                        RespVideoBean videoBean = new Gson().fromJson(responseData, RespVideoBean.class);

                        // A reply without rows leaves the old list and adapter untouched.
                        // Otherwise clear then addAll replaces the contents, so a reply of 8 rows
                        // after one of 12 shows exactly 8.
                        if (videoBean.getRows() != null){
                            videoInfoList.clear();
                            videoInfoList.addAll(videoBean.getRows());

                            //视频列表适配器初始化
                            initList();
                        }
                    }
                }
            });

        }catch (Exception e){
            Log.e(TAG, "h返回:" + e);
        }
    }

}
