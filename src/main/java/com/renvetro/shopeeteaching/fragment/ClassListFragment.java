/*
 * Lists the follow-on videos of one video in a single-column list inside ClassDetailActivity, and
 * tells that activity which one to play. newInstance packs the ids and the free flag into
 * arguments. onCreateView unpacks them, keeps the host activity and builds the list, which
 * requests the rows. When the response arrives, the rows are added through the adapter, and the
 * item matching itemId (or else the first) is selected. Both that automatic selection and a tap
 * apply one access rule: playback is allowed when the item is free, payment is switched off, or
 * the user is a VIP.
 */
package com.renvetro.shopeeteaching.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.adapter.ClassDetailAdapter;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassListFragment extends Fragment{
    private final String TAG = "ClassListFragment";
    private ClassDetailAdapter classAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView mRvAssess;
    private List<VideoExtBean> videoInfoList = new ArrayList<>();
    private String videoId,codeId,itemId,freeId;
    /**
     * Static, so all instances share whichever host activity the most recent onCreateView stored.
     */
    private static Activity activity;
    private boolean isFree;

    public static ClassListFragment newInstance(String videoId,String itemId, String codeId,boolean isFree,String freeId){
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("codeId", codeId);
        args.putString("itemId", itemId);
        args.putString("freeId", freeId);
        args.putBoolean("isFree", isFree);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The values live in the arguments, so a fragment the system recreates keeps them.
        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString("videoId");
            codeId = args.getString("codeId");
            itemId = args.getString("itemId");
            freeId = args.getString("freeId");
            isFree = args.getBoolean("isFree");
        }
        View view = inflater.inflate(R.layout.fragment_class_list, container,false);
        // The host must be a ClassDetailActivity, because both the tap handler and the response
        // cast it to call updateVideoInfo.
        activity = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRvAssess = view.findViewById(R.id.assess_rv);
        gridLayoutManager = new GridLayoutManager(getContext(),1);

        // The request is sent before classAdapter is assigned on the next lines. The response
        // callback uses classAdapter, so it must already be set by the time the callback runs.
        getVideoList(videoId);
        // The adapter wraps videoInfoList, so addData in the response fills the same list that
        // positions and updateVideoInfo read.
        classAdapter = new ClassDetailAdapter(videoInfoList);
        mRvAssess.setLayoutManager(gridLayoutManager);
        mRvAssess.setAdapter(classAdapter);
        mRvAssess.setFocusable(true);
        mRvAssess.setNestedScrollingEnabled(true);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The VIP screen opens only when all three hold: payment is on, the user is not a
                // VIP, and the item is not free. Otherwise the activity switches to the tapped
                // item with the flag true.
                if (InitAdConfig.isOpenPayFlag() && ! ResponseUtils.isVipUser()&& !isFree) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    ((ClassDetailActivity)activity).updateVideoInfo(position,videoInfoList,classAdapter,true);
                    mRvAssess.scrollToPosition(position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getVideoList(String videoId) {
        try {
            ReqVideoExtBean reqVideoExtBean  = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(videoId);
            reqVideoExtBean.setAppId("shopee");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback(){
                @Override
                public void onError(Call call, Exception e,int id) {
                    Log.d(TAG,"网络错误:" + e.getMessage());
                }
                @Override
                public void onResponse(String response,int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoExtBean r = new Gson().fromJson(response,RespVideoExtBean.class);
                        // If rows is null, nothing is shown or selected.
                        if (r.getRows() != null) {
                            // addData appends, so the list is emptied first: a view created again
                            // loads it again.
                            videoInfoList.clear();
                            classAdapter.addData(r.getRows());
                            classAdapter.notifyDataSetChanged();

                            // Looks for the row whose id equals itemId. For example, a match at
                            // row 3 selects index 3 with the flag false, scrolls there and
                            // returns, which skips the default. With no match, control falls
                            // through to row 0.
                            if(!StringUtils.isEmpty(itemId)){
                                for (int i = 0;i < r.getRows().size();i ++) {
                                    if (itemId.equals(r.getRows().get(i).getId())) {
                                        if(isFree ||
                                                !InitAdConfig.isOpenPayFlag() ||
                                                ResponseUtils.isVipUser()) {
                                            ((ClassDetailActivity)activity).updateVideoInfo(i,videoInfoList,classAdapter,false);
                                        }
                                        mRvAssess.scrollToPosition(i);
                                        return;
                                    }
                                }
                            }
                            // The default selection is the first row with the flag true. The list
                            // scrolls to the top even when the access rule blocks playback.
                            if(isFree ||
                                    !InitAdConfig.isOpenPayFlag() ||
                                    ResponseUtils.isVipUser()) {
                                ((ClassDetailActivity)activity).updateVideoInfo(0,videoInfoList,classAdapter,true);
                            }
                            mRvAssess.scrollToPosition(0);
                        }
                    }
                }
            });
        }catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here. Errors
            // delivered by the network go to onError.
            Log.e(TAG, "h返回:" + e);
        }
    }

    private long endTime = 0;
}
