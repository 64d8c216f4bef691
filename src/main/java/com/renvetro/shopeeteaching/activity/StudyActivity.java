/*
 * Study screen with two lists: a horizontal grid of up to ten shuffled courses fetched from the
 * server, and a vertical list of records read from DBUtil. initView starts the course request,
 * shows the member entrance only when InitAdConfig.isOpenPayFlag() is true, and builds the record
 * list; the course grid is built later, inside the request callback. Tapping an entry in either
 * list loads videos through ClassListUtil.getVideoList, finds the first one with the same videoId
 * and opens ClassDetailActivity through startPlay. Records are deleted one at a time by long press
 * or all at once with the clean button, each after a confirmation, and initList then rebuilds the
 * record list.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.RecordListAdapter;
import com.renvetro.shopeeteaching.adapter.StudyClassAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.util.ClassListUtil;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class StudyActivity extends AppCompatActivity implements View.OnClickListener {
    private View mTopbarMy;
    private ImageView mBackIv;


    private RecyclerView mRvClass;
    private StudyClassAdapter studyClassAdapter;
    private SuperTextView mClean;

    /**
     * Backing list of the course grid. getVideoExtList clears it before each fill, so it holds at
     * most ten entries, and the grid's click handler reads it by position.
     */
    private List<VideoExtBean> class_list = new ArrayList<>();
    /** Null rows are asked for once more, not again and again. */
    private boolean retried = false;
    private ImageView mPageDefault;
    private RecyclerView mRecordRvClass;
    private RecordListAdapter recordListAdapter;
    private RelativeLayout mEntranceMember;
    private SuperTextView mEntranceTitleMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();

    }

    private void initView() {

        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);

        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mRvClass = findViewById(R.id.class_rv);

        mClean = findViewById(R.id.clean);
        mClean.setOnClickListener(this);

        mPageDefault = findViewById(R.id.default_page);

        mRecordRvClass = findViewById(R.id.class_record_rv);

        mEntranceMember = findViewById(R.id.member_entrance);

        mEntranceTitleMember = findViewById(R.id.member_entrance_title);
        mEntranceTitleMember.setOnClickListener(this);


        // The course grid is built asynchronously once this request succeeds, so initList below
        // has already run by then.
        getVideoExtList("");

        if (InitAdConfig.isOpenPayFlag()) {
            mEntranceMember.setVisibility(View.VISIBLE);
        } else {
            mEntranceMember.setVisibility(View.GONE);
        }

        initList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.clean:
                // All records are deleted only on the confirm button; cancel does nothing, and
                // setCanCancel(true) lets the dialog be dismissed without choosing. initList then
                // re-reads the records.
                SelectDialog.show(this, "温馨提示", "数据删除不可恢复,确定删除所有数据", "确定", (dialog, which) -> {
                    DBUtil.deleteAllClass();
                    initList();
                }, "取消", (dialog, which) -> {

                }).setCanCancel(true);
                break;
            case R.id.member_entrance_title:
                startActivity(new Intent(StudyActivity.this, VipActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new adapter over class_list on each call. With a span count of 2 and horizontal
     * orientation, the grid lays out two rows that scroll sideways.
     */
    private void initClass() {
        studyClassAdapter = new StudyClassAdapter(class_list);
        GridLayoutManager classLayoutManager = new GridLayoutManager(StudyActivity.this, 2);
        classLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRvClass.setLayoutManager(classLayoutManager);
        mRvClass.setAdapter(studyClassAdapter);
        mRvClass.setFocusable(false);
        mRvClass.setNestedScrollingEnabled(false);
        studyClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Always requests with true and opens with isFree true. position indexes
                // class_list as it is when the list arrives; the first video whose id matches is
                // played, and with no match nothing opens.
                ClassListUtil.getVideoList(true, new ClassListUtil.ListListener() {
                    @Override
                    public void success(List<VideoInfoBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                            if (class_list.get(position).getVideoId().equals(list.get(i).getVideoId())) {
                                startPlay(list.get(i), true,class_list.get(position).getId());
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the record list from DBUtil.getAllClass() with a new adapter and new listeners each
     * time; it runs on first show and after every deletion. With no records the default page is
     * shown and the list is hidden.
     */
    private void initList() {
        LogUtils.json(DBUtil.getAllClass());
        if (DBUtil.getAllClass().size() > 0) {
            recordListAdapter = new RecordListAdapter(DBUtil.getAllClass());
            mPageDefault.setVisibility(View.GONE);
            mRecordRvClass.setVisibility(View.VISIBLE);

            GridLayoutManager recordLayoutManager = new GridLayoutManager(StudyActivity.this, 1);
            mRecordRvClass.setLayoutManager(recordLayoutManager);
            mRecordRvClass.setAdapter(recordListAdapter);
            mRecordRvClass.setFocusable(false);
            mRecordRvClass.setNestedScrollingEnabled(false);
            recordListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    SelectDialog.show(StudyActivity.this, "温馨提示", "数据删除不可恢复,确定删除当前数据", "确定", (dialog, which) -> {
                        // On confirm, the record is looked up again by position in a fresh
                        // DBUtil.getAllClass() result and deleted by its MId.
                        DBUtil.deleteClass(DBUtil.getAllClass().get(position).getMId());
                        initList();
                    }, "取消", (dialog, which) -> {
                    }).setCanCancel(true);
                    return true;
                }
            });
            recordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each lookup calls DBUtil.getAllClass() again. The record's own isfree flag
                    // goes both to getVideoList and on to startPlay, unlike the course grid, which
                    // always passes true.
                    ClassListUtil.getVideoList(DBUtil.getAllClass().get(position).getIsfree(), new ClassListUtil.ListListener() {
                        @Override
                        public void success(List<VideoInfoBean> list) {
                            for (int i = 0; i < list.size(); i++) {
                                if (DBUtil.getAllClass().get(position).getVideoId().equals(list.get(i).getVideoId())) {
                                    startPlay(list.get(i),DBUtil.getAllClass().get(position).getIsfree(), DBUtil.getAllClass().get(position).getId());
                                    return;
                                }
                            }
                        }
                    });
                }
            });
        } else {
            mPageDefault.setVisibility(View.VISIBLE);
            mRecordRvClass.setVisibility(View.GONE);
        }

    }

    /**
     * Passes the video's id, price code, price tags and description, plus the caller's isFree and
     * item id, to ClassDetailActivity. An exception while building or starting the intent is only
     * printed, so nothing opens.
     */
    private void startPlay(VideoInfoBean videoInfoBean, boolean isFree,String itemId) {
        try {
            Intent intent = new Intent(StudyActivity.this, ClassDetailActivity.class);
            intent.putExtra("videoId", videoInfoBean.getVideoId());
            intent.putExtra("itemId", itemId);
            intent.putExtra("priceCode", videoInfoBean.getPriceCode());
            intent.putExtra("priceTags", videoInfoBean.getPriceTags());
            intent.putExtra("class_desc", videoInfoBean.getDescription());
            intent.putExtra("isFree", isFree);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取课程列表
    private void getVideoExtList(String videoId) {
        // Exceptions while building or sending the request are swallowed, which leaves the grid
        // without an adapter.
        try {
            ReqVideoExtBean bean = new ReqVideoExtBean();
            bean.setCategoryId("823");
            bean.setVideoId(videoId);
            bean.setAppId("shopee");
            RequestGetVideo.geVideoExt(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        Gson gson = new Gson();
                        RespVideoExtBean resp = gson.fromJson(result, RespVideoExtBean.class);
                        // When rows come back null, the same request is issued again once. An error
                        // or an unsuccessful response leaves the grid empty.
                        if (resp.getRows() != null) {
                            //打乱顺序
                            Collections.shuffle(resp.getRows());

                            // Rows are shuffled in place and then at most the first ten are
                            // copied: 25 rows give 10 random ones, and 7 rows give all 7 in
                            // shuffled order.
                            class_list.clear();
                            class_list.addAll(resp.getRows().size() > 10 ? resp.getRows().subList(0, 10) : resp.getRows());


                            // The grid adapter is created only here, so the course grid stays
                            // without an adapter until a response with rows arrives.
                            initClass();

                        } else if (!retried) {
                            retried = true;
                            getVideoExtList("");
                        }
                    }
                }
            });

        } catch (Exception e) {
        }

    }

}
