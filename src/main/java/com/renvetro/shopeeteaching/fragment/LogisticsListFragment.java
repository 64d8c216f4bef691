/*
 * Lists the videos of one category, whose id is fixed in initView, filtered by a keyword handed in
 * through getInstance. onCreate reads the keyword, onCreateView sets the bar colors and initView
 * sends the video request. A successful reply with rows replaces videoInfoList and rebuilds the
 * list. A successful reply without rows triggers one repeat request. Tapping a child view of a row
 * opens a dialog with the video's title and author and a button that copies the author to the
 * clipboard.
 */
package com.renvetro.shopeeteaching.fragment;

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
import com.kongzue.dialog.v2.SelectDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.LogisticsListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.util.CopyUtil;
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

//物流分类下的视频列表
public class LogisticsListFragment extends Fragment {

    private String TAG = "ShopListFragment";
    private String keyWord;
    private RecyclerView findListView;//下方列表
    private LogisticsListAdapter logisticsListAdapter;//列表适配器
    /**
     * Read by the dialog lambdas at click time, so they see the contents of the latest successful
     * reply.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();//视频数据
    private PromptDialog promptDialog;
    /** Null rows are asked for once more, not again and again. */
    private boolean retried = false;

    /**
     * keyWord goes into the arguments, so a fragment the system recreates from saved state keeps
     * it.
     */
    public static LogisticsListFragment getInstance(String keyWord) {
        LogisticsListFragment fragment = new LogisticsListFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments keyWord stays null and is sent as the search value unchanged.
            keyWord = getArguments().getString("keyWord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_list, null);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog( getActivity() );
        findListView = view.findViewById(R.id.find_list_view);
        // Every instance asks for the same category; only the keyword differs between instances.
        getVideoList("3072", keyWord);
    }

    //列表初始化及点击事件处理
    private void initList() {
        // Runs after each successful reply and replaces any earlier layout manager and adapter
        // with new ones.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        logisticsListAdapter = new LogisticsListAdapter(videoInfoList);
        findListView.setLayoutManager(layoutManager);
        findListView.setAdapter(logisticsListAdapter);

        findListView.setFocusable(false);
        findListView.setNestedScrollingEnabled(false);

        // Only clicks on a row's child views open the dialog. A click on the row itself has no
        // listener here.
        logisticsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The "\n" puts the author on a line below the start of the message. The cancel
                // handler is empty, and the copy handler copies the author of the tapped row.
                SelectDialog.show(
                        getContext(),
                        videoInfoList.get(position).getTitle(),
                        "\n" + videoInfoList.get(position).getAuthor(),
                        "复制",
                        (d, w) -> CopyUtil.copyToClipboard(getContext(), videoInfoList.get(position).getAuthor()),
                        "取消",
                        (d, w) -> {
                        }).setCanCancel(true);
            }
        });
    }

    private void getVideoList(String categoryId, String keyWord) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("shopee");
            reqVideoBean.setSearchVal(keyWord);
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData( reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse( response );
                    //处理数据
                    if (ResponseUtils.isSuccess(realResponse)) { //成功的情况
                        RespVideoBean bean = new Gson().fromJson( realResponse, RespVideoBean.class );
                        // Only a null rows field counts as no data. An empty list is accepted,
                        // clears videoInfoList and builds an empty list.
                        if (bean.getRows() != null) {
                            videoInfoList.clear();
                            videoInfoList.addAll ( bean.getRows() );

                            //初始化列表
                            initList();
                        } else if (!retried) {
                            //没有数据时重新请求一次
                            retried = true;
                            // retried is never reset. A first reply without rows sets it and sends
                            // this request again, and if the second reply also has no rows nothing
                            // more happens for the life of this instance.
                            getVideoList(categoryId, keyWord);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached only by exceptions thrown while the request is built or sent. Failures in
            // the reply go through onError or the callback.
            Log.e(TAG, "h返回:" + e);
        }
    }
}
