/*
 * Search screen that combines stored search history, three suggestions drawn at random from a
 * fixed title pool, a hot-search list kept through DBUtil, and a result list filled by remote
 * video searches. Every search path goes through setSearch: pressing the button, or tapping a
 * history, suggestion or hot item. setSearch records the term, clears search_list and sends two
 * requests, and each response appends its rows and rebuilds the result list. Emptying the text
 * field switches the screen back from results to the history panel. Tapping a result looks its
 * video up in two video lists and opens ClassDetailActivity for a match.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.SearchAdapter;
import com.renvetro.shopeeteaching.adapter.SearchHotAdapter;
import com.renvetro.shopeeteaching.adapter.SearchLatelyAdapter;
import com.renvetro.shopeeteaching.adapter.StudyClassAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.DataBean;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.greendao.bean.HotSearchBean;
import com.renvetro.shopeeteaching.greendao.bean.SearchRecordBean;
import com.renvetro.shopeeteaching.util.ClassListUtil;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.renvetro.shopeeteaching.widget.FlexboxLayoutManagerCustom;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = SearchActivity.class.getSimpleName();
    private View mTopbarMy;
    private ImageView mBackIv;
    private EditText mEditSearch;
    private ImageView mCancelEdit;
    private TextView mBtnSearch;
    private ScrollView mRecordContainerSearch;
    private TextView mEmptyRecord;
    private ImageView mDelete;
    private RecyclerView mRvRecord;
    private ImageView mDownDrop;
    private ImageView mUpDrop;
    private ImageView mUploadSearch;
    private RecyclerView mRvLately;
    private RecyclerView mRvHot;
    private RelativeLayout mListContainerSearch;
    private LinearLayout mPageDefault;
    private RecyclerView mListRvSearch;

    private SearchAdapter searchRecordAdapter;
    private SearchHotAdapter searchHotAdapter;
    private SearchLatelyAdapter searchLatelyAdapter;
    private StudyClassAdapter studyClassAdapter;

    private List<SearchRecordBean> recordBeanList = new ArrayList<>();
    /**
     * Allows the Monday reseed in initHot. It is cleared once that reseed has run.
     */
    private boolean isUpload = true;
    /**
     * Title pool shared by the hot-list seeding and the suggestions. Both shuffle it in place and
     * then read from its front. Seeding reads indices 0 to 11, so the pool must hold at least 12
     * entries.
     */
    private List<DataBean> list = DataBean.getSearch();
    /**
     * Results gathered from both requests of the current search. Only setSearch clears it, and
     * each successful response appends to it.
     */
    private List<VideoExtBean> search_list = new ArrayList<>();

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        promptDialog = new PromptDialog(this);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, this);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mEditSearch = findViewById(R.id.search_edit);
        mBtnSearch = findViewById(R.id.search_btn);
        mBtnSearch.setOnClickListener(this);
        mDelete = findViewById(R.id.delete);
        mDelete.setOnClickListener(this);
        mRvRecord = findViewById(R.id.record_rv);
        mRvHot = findViewById(R.id.hot_rv);

        mCancelEdit = findViewById(R.id.edit_cancel);
        mCancelEdit.setOnClickListener(this);
        mEmptyRecord = findViewById(R.id.record_empty);

        mUploadSearch = findViewById(R.id.search_upload);
        mUploadSearch.setOnClickListener(this);
        mRvLately = findViewById(R.id.lately_rv);

        mRecordContainerSearch = findViewById(R.id.search_record_container);
        mListRvSearch = findViewById(R.id.search_list_rv);
        mPageDefault = findViewById(R.id.default_page);
        mListContainerSearch = findViewById(R.id.search_list_container);

        mDownDrop = findViewById(R.id.drop_down);
        mDownDrop.setOnClickListener(this);
        mUpDrop = findViewById(R.id.drop_up);
        mUpDrop.setOnClickListener(this);

        // All three callbacks toggle the cancel icon, but beforeTextChanged sees the old text.
        // Only onTextChanged also swaps back to the history panel when the text becomes empty, so
        // clearing the field by typing or through edit_cancel hides the results.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!StringUtils.isEmpty(s)) {
                    mCancelEdit.setVisibility(View.VISIBLE);
                } else {
                    mCancelEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s)) {
                    mCancelEdit.setVisibility(View.VISIBLE);
                } else {
                    mCancelEdit.setVisibility(View.GONE);
                    mRecordContainerSearch.setVisibility(View.VISIBLE);
                    mListContainerSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s)) {
                    mCancelEdit.setVisibility(View.VISIBLE);
                } else {
                    mCancelEdit.setVisibility(View.GONE);
                }
            }
        });
        //搜索记录
        initRecord();
        //随机热搜
        Collections.shuffle(list);
        // Seeds the hot table only when it is empty. It stores 12 titles from the freshly shuffled
        // pool, each with a random view count from 0 to 2999.
        if (DBUtil.getAllHot().size() <= 0) {
            for (int i = 0; i < 12; i++) {
                HotSearchBean hotSearchBean = new HotSearchBean();
                hotSearchBean.setTitle(list.get(i).title);
                hotSearchBean.setViews(new Random().nextInt(3000));
                DBUtil.addHot(hotSearchBean);
            }
        }
        // The first three titles of the shuffled pool become the suggestions.
        initLately(list.subList(0, 3));
        initHot();
    }

    /**
     * Row limit handed to FlexboxLayoutManagerCustom for the history list. It is 1 when collapsed
     * and 100 after drop_down, and initRecord uses it to pick which arrow to show.
     */
    private int maxLines = 1;

    /**
     * Reloads the history from DBUtil and builds a new layout manager and adapter on each call.
     * That is why it runs after every change: a search, a clear, expand or collapse, and onResume.
     * An empty history hides the list and both arrows and shows the empty-state text.
     */
    private void initRecord() {
        recordBeanList = DBUtil.getAllSearch();
        if (recordBeanList.size() == 0) {
            mRvRecord.setVisibility(View.GONE);
            mDownDrop.setVisibility(View.GONE);
            mUpDrop.setVisibility(View.GONE);
            mEmptyRecord.setVisibility(View.VISIBLE);
        } else {
            mRvRecord.setVisibility(View.VISIBLE);
            mEmptyRecord.setVisibility(View.GONE);
            if (maxLines == 1) {
                mDownDrop.setVisibility(View.VISIBLE);
                mUpDrop.setVisibility(View.GONE);
            } else {
                mDownDrop.setVisibility(View.GONE);
                mUpDrop.setVisibility(View.VISIBLE);
            }
        }

        FlexboxLayoutManagerCustom manager = new FlexboxLayoutManagerCustom(this, maxLines);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        searchRecordAdapter = new SearchAdapter(recordBeanList);
        mRvRecord.setLayoutManager(manager);
        mRvRecord.setAdapter(searchRecordAdapter);
        mRvRecord.setFocusable(false);
        mRvRecord.setNestedScrollingEnabled(false);

        searchRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on this same list instance, so the tapped position indexes
                // the entry shown.
                setSearch(recordBeanList.get(position).getTitle());
            }
        });
    }

    private void initLately(List<DataBean> list) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        searchLatelyAdapter = new SearchLatelyAdapter(list);
        mRvLately.setLayoutManager(manager);
        mRvLately.setAdapter(searchLatelyAdapter);
        mRvLately.setFocusable(false);
        mRvLately.setNestedScrollingEnabled(false);

        searchLatelyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the parameter, which shadows the field, so the position matches the three
                // suggestions actually shown.
                setSearch(list.get(position).title);
            }
        });
    }

    private long time = 0;

    /**
     * When TimeUtils reports the Chinese weekday name equal to "周一" and isUpload is set, the
     * method wipes the hot table and reseeds it. It stores 12 freshly shuffled titles with views
     * from 0 to 4999, records the time and clears isUpload. In every case it then binds the
     * adapter to the current DBUtil hot rows.
     */
    private void initHot() {
        //判断日期
        if ("周一".equals(TimeUtils.getChineseWeek(new Date())) && isUpload) { //一周一更新数据
            time = System.currentTimeMillis();
            DBUtil.deleteAllHot();
            Collections.shuffle(list);
            for (int i = 0; i < 12; i++) {
                HotSearchBean hotSearchBean = new HotSearchBean();
                hotSearchBean.setTitle(list.get(i).title);
                hotSearchBean.setViews(new Random().nextInt(5000));
                DBUtil.addHot(hotSearchBean);
            }
            isUpload = false;
        } else { //24小时后更新
            if (time != 0 && System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                isUpload = true;
                initHot();
                return;
            }
        }

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        searchHotAdapter = new SearchHotAdapter(DBUtil.getAllHot());
        mRvHot.setLayoutManager(manager);
        mRvHot.setAdapter(searchHotAdapter);
        mRvHot.setFocusable(true);
        mRvHot.setNestedScrollingEnabled(false);

        searchHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the hot rows from the database again at click time, relying on them coming
                // back in the same order the adapter shows.
                setSearch(DBUtil.getAllHot().get(position).getTitle());
            }
        });
    }

    //搜索列表
    private void initSearchList() {
        if (search_list.size() > 0) {
            mListRvSearch.setVisibility(View.VISIBLE);
            mPageDefault.setVisibility(View.GONE);
        } else {
            mListRvSearch.setVisibility(View.GONE);
            mPageDefault.setVisibility(View.VISIBLE);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        studyClassAdapter = new StudyClassAdapter(search_list);
        mListRvSearch.setLayoutManager(manager);
        mListRvSearch.setAdapter(studyClassAdapter);
        mListRvSearch.setFocusable(true);
        mListRvSearch.setNestedScrollingEnabled(false);

        studyClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap starts two lookups, for the free list and for the other list. Each one
                // scans its list for an entry whose videoId, with spaces removed, equals the
                // tapped result's videoId. For example, "ab 12" matches "ab12". Each callback that
                // finds a match opens the detail screen with its own isFree flag.
                ClassListUtil.getVideoList(true, new ClassListUtil.ListListener() {
                    @Override
                    public void success(List<VideoInfoBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                            if (search_list.get(position).getVideoId().replace(" ", "").equals(list.get(i).getVideoId().replace(" ", ""))) {
                                startPlay(list.get(i), true, search_list.get(position).getId());
                                return;
                            }
                        }
                    }
                });
                ClassListUtil.getVideoList(false, new ClassListUtil.ListListener() {
                    @Override
                    public void success(List<VideoInfoBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                            if (search_list.get(position).getVideoId().replace(" ", "").equals(list.get(i).getVideoId().replace(" ", ""))) {
                                startPlay(list.get(i), false, search_list.get(position).getId());
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始播放
     *
     * @param item VideoInfoBean
     */
    private void startPlay(VideoInfoBean item, boolean isFree, String itemId) {
        // Passes the list entry's video id, the search result's id without spaces, the price code
        // and tags, the description and isFree to ClassDetailActivity. A failure to launch is only
        // printed.
        try {
            Intent intent = new Intent(SearchActivity.this, ClassDetailActivity.class);
            intent.putExtra("videoId", item.getVideoId());
            intent.putExtra("itemId", itemId.replace(" ", ""));
            intent.putExtra("priceCode", item.getPriceCode());
            intent.putExtra("priceTags", item.getPriceTags());
            intent.putExtra("class_desc", item.getDescription());
            intent.putExtra("isFree", isFree);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty title is not saved to history, but it still clears the results and sends both
     * requests with an empty search value. setText fires the TextWatcher first. getVideoExtList
     * then forces the results panel visible, so results show even when the title is empty.
     */
    private void setSearch(String title) {
        if (!StringUtils.isEmpty(title)) {
            DBUtil.addSearch(title);
        }
        search_list.clear();
        mEditSearch.setText(title);
        initRecord();
        // Two requests go out, categories "823" (isFree true) and "3075". Each response adds its
        // rows to search_list, so the list shows the results of both.
        getVideoExtList(title, true);
        getVideoExtList(title, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.search_btn:
                // Searches whatever text is in the field, including empty text.
                setSearch(mEditSearch.getText().toString());
                break;
            case R.id.edit_cancel:
                // Empty text makes the TextWatcher show the history panel and hide the results.
                // initRecord then refreshes the history.
                mEditSearch.setText("");
                initRecord();
                break;
            case R.id.delete:
                // Checks the stored history first. When it is empty, a toast is shown and no
                // dialog opens. Otherwise the confirm button deletes every record and rebuilds the
                // history, and cancel does nothing.
                List<SearchRecordBean> allSearch = DBUtil.getAllSearch();
                if (Objects.requireNonNull(allSearch).size() == 0) {
                    ToastUtils.showShort("暂无可清理记录");
                    return;
                }
                SelectDialog.show(this, "温馨提示", "确定清空全部记录？", "确定", (di, which) -> {
                    DBUtil.deleteAllSearch();
                    initRecord();
                }, "取消", (di, which) -> {
                }).setCanCancel(true);
                break;
            case R.id.drop_down:
                // Raising the limit and rebuilding swaps the down arrow for the up arrow.
                maxLines = 100;
                initRecord();
                break;
            case R.id.drop_up:
                maxLines = 1;
                initRecord();
                break;
            case R.id.search_upload:
                // fillAfter holds the rotated frame until clearAnimation runs 1000 ms later. At
                // that point the pool is reshuffled and the next three titles replace the
                // suggestions.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
                animation.setFillAfter(true);
                mUploadSearch.startAnimation(animation);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUploadSearch.clearAnimation();
                        Collections.shuffle(list);
                        initLately(list.subList(0, 3));
                    }
                }, 1000);
                break;
        }
    }

    /**
     * 查询视频
     */
    private void getVideoExtList(String title, boolean isFree) {
        // Each call switches to the results panel and shows the loading prompt. Because two calls
        // run per search, whichever response arrives first dismisses the shared prompt. Only a
        // body that ResponseUtils accepts after unwrapping is parsed, and only non-null rows are
        // appended before the list is rebuilt. Errors and rejected bodies leave search_list as it
        // was.
        mRecordContainerSearch.setVisibility(View.GONE);
        mListContainerSearch.setVisibility(View.VISIBLE);
        promptDialog.showLoading("搜索中...");
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setCategoryId(isFree ? "823" : "3075");
            reqVideoExtBean.setSearchVal(title);
            reqVideoExtBean.setAppId("shopee");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gsonRsp = new Gson();
                        RespVideoExtBean respVideoExtBean = gsonRsp.fromJson(realResponse, RespVideoExtBean.class);
                        if (respVideoExtBean.getRows() != null) {
                            search_list.addAll(respVideoExtBean.getRows());
                            initSearchList();
                        }
                    }
                }
            });
        } catch (Exception e) {
            promptDialog.dismiss();
        }
    }

    /**
     * 搜索历史刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        initRecord();
    }
}
