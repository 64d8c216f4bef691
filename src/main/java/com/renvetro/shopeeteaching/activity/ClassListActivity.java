/*
 * Lists the courses of one category in a three-column grid and opens ClassDetailActivity for the
 * tapped course. initView starts the network request and then builds the grid over the shared
 * list. When the response arrives, its rows are appended to that list and the grid is rebuilt.
 * Every course is opened as free, with an empty item id.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.IndexAllListAdapter;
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

import okhttp3.Call;

public class ClassListActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private String TAG = "ClassListActivity";
    private TextView mShowSetBackTxt;
    private RecyclerView mRvClass;
    private IndexAllListAdapter classListAdapter;
    /**
     * Shared by the adapter and the click handler, so a clicked grid position indexes straight
     * into it.
     */
    private List<VideoInfoBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        mShowSetBackTxt = findViewById(R.id.txt_show_set_back);
        mRvClass = findViewById(R.id.class_rv);
        // The request for category "823" is sent before initClass, so the grid first shows empty
        // and fills when the response arrives.
        getVideoList("823");
        initClass();
    }

    private void initClass() {
        /**
         * 模块课程列表
         */
        GridLayoutManager manager =
                new GridLayoutManager(ClassListActivity.this, 3);
        // Each call creates a new adapter over the same list, so a rebuild shows everything
        // appended so far.
        classListAdapter = new IndexAllListAdapter(list);
        mRvClass.setLayoutManager(manager);
        mRvClass.setAdapter(classListAdapter);
        // The grid neither takes focus nor nested-scrolls, leaving scrolling to the enclosing
        // layout.
        mRvClass.setFocusable(false);
        mRvClass.setNestedScrollingEnabled(false);
        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every course is opened with isFree true and an empty itemId.
                startPlay(list.get(position), true, "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * The itemId argument is sent as the "itemId" extra. No "freeId" extra is set, so
     * ClassDetailActivity reads it as null.
     */
    private void startPlay(VideoInfoBean item, boolean isFree, String itemId) {
        try {
            Intent intent = new Intent(this, ClassDetailActivity.class);
            intent.putExtra("videoId", item.getVideoId());
            intent.putExtra("itemId", itemId);
            intent.putExtra("priceCode", item.getPriceCode());
            intent.putExtra("priceTags", item.getPriceTags());
            intent.putExtra("class_desc", item.getDescription());
            intent.putExtra("isFree", isFree);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("shopee");
            //网络请求
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors are only logged; the grid keeps whatever rows it already shows.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // parsing.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        //得到课程列表
                        RespVideoBean resp = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (resp.getRows() != null) {
                            // Rows are appended to the existing entries, not swapped in for them.
                            list.addAll(resp.getRows());
                            // Rebuilding the grid makes the new rows visible.
                            initClass();
                        }
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }
}
