/*
 * Builds a course home screen from two video categories. For each category, one request fetches
 * its videos and a follow-up request fetches its extra entries, and each result is shuffled and
 * shown in its own RecyclerView. initView starts both chains: getVideoList fills freeClass_list or
 * vipClass_list, shows the first three, then calls getVideoExtList, which keeps up to nine extra
 * entries in a horizontal grid. Grid taps look up the matching video in the class list filled
 * earlier. Every tap and button is gated on login, and onResume and visibility changes rebind the
 * grids from the kept data.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.ClassListActivity;
import com.renvetro.shopeeteaching.activity.StudyActivity;
import com.renvetro.shopeeteaching.adapter.IndexAllListAdapter;
import com.renvetro.shopeeteaching.adapter.IndexClassAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class CourseFragment extends Fragment implements View.OnClickListener {

    private static String TAG = "CourseFragment";
    private LinearLayout mCenterLearning;
    private FrameLayout mBannerFrameLayout;
    private RecyclerView mFreeRvClass;
    /**
     * Each initIndex call replaces this field (and initIndexAll replaces the next one), so each
     * refers only to the most recently bound list.
     */
    private IndexClassAdapter indexClassAdapter;
    private IndexAllListAdapter indexAllListAdapter;
    private RecyclerView mFreeSelectedRvClass;
    /**
     * Full video rows per category, reshuffled on each response; grid taps search these by videoId
     * to find what to open.
     */
    private List<VideoInfoBean> vipClass_list = new ArrayList<>();
    private List<VideoInfoBean> freeClass_list = new ArrayList<>();
    /**
     * At most nine shuffled extra rows per category; onResume and setUserVisibleHint rebind only
     * when both are non-empty.
     */
    private List<VideoExtBean> vip_list = new ArrayList<>();
    private List<VideoExtBean> free_list = new ArrayList<>();
    private FrameLayout mInformationFrameLayout;
    private SuperTextView mFreeAllClass;
    private RecyclerView mVipRvClass;
    private RecyclerView mVipSelectedRvClass;
    private ImageView mUploadFree;
    /** Null rows are asked for once more, not again and again. */
    private boolean retried = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        StatusBarUtil.setMyBarHeight(v.findViewById(R.id.my_topbar), getContext());
        mCenterLearning = v.findViewById(R.id.learning_center);
        mCenterLearning.setOnClickListener(this);
        mBannerFrameLayout = v.findViewById(R.id.FrameLayout_banner);
        mFreeRvClass = v.findViewById(R.id.class_free_rv);
        mFreeSelectedRvClass = v.findViewById(R.id.class_free_selected_rv);
        mInformationFrameLayout = v.findViewById(R.id.FrameLayout_information);
        mFreeAllClass = v.findViewById(R.id.class_free_all);
        mFreeAllClass.setOnClickListener(this);
        mVipRvClass = v.findViewById(R.id.class_vip_rv);
        mVipSelectedRvClass = v.findViewById(R.id.class_vip_selected_rv);
        mUploadFree = v.findViewById(R.id.free_upload);
        mUploadFree.setOnClickListener(this);
        // The two chains run independently and their callbacks can arrive in either order; a type
        // of "free" routes results to the free views, and any other value, here the empty string,
        // routes them to the VIP views.
        getVideoList("823", "free");
        getVideoList("3075", "");
    }

    /*
     * 初始化
     * */
    private void initIndexAll(RecyclerView rv_indexAll, List<VideoInfoBean> list, boolean isFree) {
        // One span with vertical orientation lays the rows out as a plain vertical list; the list
        // passed in holds at most three rows from getVideoList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        //1.设置布局的方向
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        indexAllListAdapter = new IndexAllListAdapter(list);
        //2.设置布局管理器
        rv_indexAll.setLayoutManager(gridLayoutManager);
        //3.设置适配器
        rv_indexAll.setAdapter(indexAllListAdapter);
        //设置滚动冲突
        rv_indexAll.setFocusable(false);
        rv_indexAll.setNestedScrollingEnabled(false);
        //点击事件
        indexAllListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(requireActivity()).authLogin();
                } else {
                    // position indexes the list this adapter was built with, the up-to-three
                    // slice, and the empty itemId marks a tap that did not come from an
                    // extra-entry grid.
                    startPlay(list.get(position), isFree, "");
                }
            }
        });
    }

    /*
     * 初始化
     * */
    private void initIndex(RecyclerView rv_index, List<VideoExtBean> list, List<VideoInfoBean> class_list, boolean isFree) {
        // Three spans with horizontal orientation put items into three rows that scroll sideways,
        // so nine entries fill three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        //1.设置布局的方向
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexClassAdapter = new IndexClassAdapter(list);
        //2.设置布局管理器
        rv_index.setLayoutManager(gridLayoutManager);
        //3.设置适配器
        rv_index.setAdapter(indexClassAdapter);
        //设置滚动冲突
        rv_index.setFocusable(false);
        rv_index.setNestedScrollingEnabled(false);
        //点击事件
        indexClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(requireActivity()).authLogin();
                } else {
                    // Each extra entry is matched to a full video row by videoId with all spaces
                    // removed, e.g. "12 3" matches "123"; the first match wins, and if no row of
                    // class_list matches, the tap does nothing.
                    for (int i = 0; i < class_list.size(); i++) {
                            if (list.get(position).getVideoId().replace(" ", "").equals(class_list.get(i).getVideoId().replace(" ", ""))) {
                                // The extra entry's own id is sent as itemId alongside the matched
                                // video's data.
                                startPlay(class_list.get(i), isFree, list.get(position).getId());
                                break;
                            }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The login check covers all three buttons, including the refresh icon, before the view id
        // is looked at.
        if (!ResponseUtils.isLogin()) {
            new LoginUtils(requireActivity()).authLogin();
        } else {
            switch (view.getId()) {
                case R.id.learning_center:
                    startActivity(new Intent(getActivity(), StudyActivity.class));
                    break;
                case R.id.class_free_all:
                    startActivity(new Intent(getActivity(), ClassListActivity.class));
                    break;
                case R.id.free_upload:
                    // The refresh icon spins, and after 1000 ms the spin is cleared and only the
                    // free extra list is fetched again, reshuffled and rebound; freeClass_list is
                    // left as it was.
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
                    animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                    mUploadFree.startAnimation(animation);
                    //停1秒
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //清除动画
                            mUploadFree.clearAnimation();
                            getVideoExtList("823", "0", "free");
                        }
                    }, 1000);
                    break;
            }
        }

    }

    /**
     * Passes the video's id, price fields, description and free flag to ClassDetailActivity; any
     * exception while building or starting the intent is only printed.
     */
    private void startPlay(VideoInfoBean bean, boolean isFree, String itemId) {
        try {
            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
            intent.putExtra("videoId", bean.getVideoId());
            intent.putExtra("itemId", itemId);
            intent.putExtra("priceCode", bean.getPriceCode());
            intent.putExtra("priceTags", bean.getPriceTags());
            intent.putExtra("class_desc", bean.getDescription());
            intent.putExtra("isFree", isFree);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches all videos of a category with order "1" for app id "shopee". Network errors are only
     * logged and unsuccessful responses are ignored, so the chain for that category stops there.
     */
    private void getVideoList(String categoryId, String type) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("shopee");
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String result, int i) {
                    String rsp = ResponseBaseUtils.getRealResponse(result);
                    if (ResponseUtils.isSuccess(rsp)) {
                        RespVideoBean bean = new Gson().fromJson(rsp, RespVideoBean.class);
                        // Rows may be null in a successful response; that case falls to the single
                        // retry below, and because retried is one field shared by both categories
                        // and both request methods, only the first null-rows response anywhere is
                        // retried.
                        if (bean.getRows() != null) {
                            if ("free".equals(type)) {
                                //乱序
                                Collections.shuffle(bean.getRows());
                                freeClass_list.clear();
                                freeClass_list.addAll(bean.getRows());
                                // With seven rows, rows 0 to 2 are shown through a subList view
                                // backed by freeClass_list; with two rows the whole list is
                                // passed.
                                initIndexAll(mFreeRvClass, freeClass_list.size() >= 3 ? freeClass_list.subList(0, 3) : freeClass_list, true);
                                // The extra request starts only after the class list is filled,
                                // since grid taps look up videos in it.
                                getVideoExtList(categoryId, "0", type);
                            } else {
                                //乱序
                                Collections.shuffle(bean.getRows());
                                vipClass_list.clear();
                                vipClass_list.addAll(bean.getRows());
                                initIndexAll(mVipRvClass, vipClass_list.size() >= 3 ? vipClass_list.subList(0, 3) : vipClass_list, false);
                                getVideoExtList(categoryId, "0", type);

                            }
                        } else if (!retried) {
                            // Null rows repeat the same request once, with no delay.
                            retried = true;
                            getVideoList(categoryId, type);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    /**
     * Fetches the extra entries of a category for the given videoId, which every caller passes as
     * "0". On success with rows it shuffles them, keeps at most nine and binds them to the type's
     * grid, paired with the same type's class list for tap lookups.
     */
    private void getVideoExtList(String categoryId, String videoId, String type) {
        try {
            ReqVideoExtBean reqVideoBean = new ReqVideoExtBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setVideoId(videoId);
            reqVideoBean.setAppId("shopee");
            RequestGetVideo.geVideoExt(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String result, int i) {
                    String rsp = ResponseBaseUtils.getRealResponse(result);
                    if (ResponseUtils.isSuccess(rsp)) {
                        RespVideoExtBean bean = new Gson().fromJson(rsp, RespVideoExtBean.class);
                        if (bean.getRows() != null) {
                            if ("free".equals(type)) {
                                //乱序
                                Collections.shuffle(bean.getRows());
                                free_list.clear();
                                // The old list is emptied before the field is reassigned to the
                                // first nine shuffled rows (a subList view), or to all rows when
                                // there are fewer; e.g. 14 rows keep 9, and 5 rows keep 5.
                                free_list = bean.getRows().size() >= 9 ? bean.getRows().subList(0, 9) : bean.getRows();
                                initIndex(mFreeSelectedRvClass, free_list, freeClass_list, true);
                            } else {
                                //乱序
                                Collections.shuffle(bean.getRows());
                                vip_list.clear();
                                vip_list = bean.getRows().size() >= 9 ? bean.getRows().subList(0, 9) : bean.getRows();
                                initIndex(mVipSelectedRvClass, vip_list, vipClass_list, false);
                            }
                        } else if (!retried) {
                            // Null rows repeat the request once, as in getVideoList.
                            retried = true;
                            getVideoExtList(categoryId, videoId, type);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已有数据时重新绑定列表
        if (vip_list.size() > 0 && free_list.size() > 0) {
            initIndex(mFreeSelectedRvClass, free_list, freeClass_list, true);
            initIndex(mVipSelectedRvClass, vip_list, vipClass_list, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats onResume's rebinding when the fragment becomes visible to the user, guarded by
        // the same both-lists-non-empty check.
        if (isVisibleToUser) {
            if (vip_list.size() > 0 && free_list.size() > 0) {
                initIndex(mFreeSelectedRvClass, free_list, freeClass_list, true);
                initIndex(mVipSelectedRvClass, vip_list, vipClass_list, false);
            }
        }
    }
}
