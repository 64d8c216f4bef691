/*
 * Loads videos for one category and shows them in a four-column grid; tapping a video opens
 * MarketActivity with that video's title and link. onCreate reads the category from the arguments,
 * and onCreateView inflates the layout and starts the request. The grid gets its adapter only when
 * a successful response arrives, through initList. videoInfoList is the one list that the response
 * fills, the adapter shows and the click handler indexes.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.adapter.AutoAdapter;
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

public class AutoFragment extends Fragment {
    private String TAG = "FindItemFragment";
    private RecyclerView autoListView;
    private AutoAdapter autoAdapter;
    private PromptDialog promptDialog;
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * Neither value changes anywhere here, so every request asks for page 1 with up to 100 rows,
     * and later items never load.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    private String categoryId;

    /**
     * The category goes into the fragment arguments, so a fragment the system recreates keeps it.
     * getVideoList sends it unchanged.
     */
    public static AutoFragment getInstance(String categoryId){
        AutoFragment fragment = new AutoFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, categoryId stays null and getVideoList sends it
            // unchanged.
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fr_simple_auto, null);

        //透明状态栏
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        promptDialog = new PromptDialog(getActivity());

        autoListView = layout.findViewById(R.id.auto_one_view);
        // The request starts before the grid has an adapter. On a network error or a failed
        // response, the list is left with no adapter at all.
        getVideoList(categoryId);
        return layout;
    }

    private void initList(){
        // Four columns, so for example 10 items fill three rows and the last row holds two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        autoAdapter = new AutoAdapter(videoInfoList);

        autoListView.setLayoutManager(manager);
        autoListView.setAdapter(autoAdapter);
        autoListView.setFocusable(false);
        autoListView.setNestedScrollingEnabled(false);
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(getActivity(), MarketActivity.class);
                    // The position indexes videoInfoList, the same list the adapter was built
                    // from, so the tapped cell and the item match. The try block covers an
                    // out-of-range position or a fragment no longer attached.
                    intent.putExtra("title",videoInfoList.get(position).getTitle());
                    intent.putExtra("url",videoInfoList.get(position).getLink());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void getVideoList(String categoryId){
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("shopee");
            reqVideoBean.setCategoryId(categoryId);
            // The request carries paging values as strings, so 100 is sent as "100".
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回:" + response);
                    // The raw body is unwrapped first. Rows are used only if isSuccess passes,
                    // Gson yields an object, its code is "0", and rows is non-null.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean r = new Gson().fromJson(response, RespVideoBean.class);
                        if (r != null && "0".equals(r.getCode()) && r.getRows() != null) {
                            // Clearing before addAll makes a repeated load replace the rows rather
                            // than append them. initList then builds a fresh adapter over the same
                            // list.
                            videoInfoList.clear();
                            videoInfoList.addAll(r.getRows());
                            initList();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
