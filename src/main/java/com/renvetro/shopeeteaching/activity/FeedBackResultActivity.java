/*
 * Shows this device's feedback history, ten rows per page, in a one-column RecyclerView. initView
 * sets up the list and asks for page 1. Whenever scrolling changes state with the last row
 * visible, the scroll listener either asks for the next page or, once pageIndex has reached
 * totalPage, shows a single end-of-list prompt. getFeedBackListData sends the device id, page
 * size, page index and token. The reply to page 1 sets total and totalPage and replaces the rows;
 * replies to later pages append. pageIndex, totalPage, loadFlag and showMore are shared between
 * the listener and the request callbacks.
 */
package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.FeedBackListAdapter;
import com.renvetro.shopeeteaching.base.DeviceUuidFactory;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 描述: 意见反馈记录列表
 */
public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener  {

    private String TAG = FeedBackResultActivity.class.getSimpleName();

    private ImageView ivBack;

    private PromptDialog promptDialog;
    /**
     * Mirrors the rows the adapter shows, so the scroll listener can compare the last visible
     * position with its size. Page 1 replaces it with the reply's rows; later pages append to it.
     */
    private List<FeedBackBean> dataList = new ArrayList<>();

    private FeedBackListAdapter fbAdapter;
    private RecyclerView feedback_list_rec_view;
    private LinearLayout data_message,no_message;

    private int pageIndex = 1; //页数
    private int pageSize = 10;//每页显示个数
    /**
     * The row count reported with page 1; it stays 0 until that reply arrives.
     */
    private int total = 0;
    /**
     * Starts at 1, so no page after the first is requested until page 1's reply sets the real
     * count.
     */
    private int totalPage = 1;

    /**
     * Blocks a second page request until a successful response or an error arrives. showMore
     * makes the end-of-list prompt appear only once.
     */
    private boolean loadFlag = true;
    private boolean showMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);

        initView();
    }


    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);

        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A one-column grid behaves as a vertical list. It is held in a final local so the scroll
        // listener can read the last visible position.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);
        fbAdapter = new FeedBackListAdapter(this,dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change, including when scrolling stops. Because
                // currentPos must be above 0, a list with a single row never pages.
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG,"currentPos = " + currentPos);
                Log.d(TAG,"videoInfoList = size " + dataList.size());
                if(currentPos > 0){
                    // Example: page 1 gives 10 rows and totalPage is 3. When position 9 is the
                    // last one visible, pageIndex becomes 2 and page 2 is requested.
                    if ((currentPos + 1) == dataList.size()) {

                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex++;
                            getFeedBackListData();
                            // Cleared right after the call, which returns before any reply
                            // arrives; the callbacks set it back to true.
                            loadFlag = false;

                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            // Reached with loadFlag true and pageIndex equal to totalPage, for
                            // example page 3 of 3. The prompt shows once, because showMore then
                            // stays false for the life of the screen.
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;


                        }
                    }
                }



            }


        });

        // First load, with pageIndex still 1.
        getFeedBackListData();


    }




    @Override
    public void onBackPressed() {
        this.supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_back:
                this.supportFinishAfterTransition();
                break;


        }
    }

    /**
     * Sends whatever pageIndex holds, so callers raise it before calling. Page size and index go
     * out as strings.
     */
    public void getFeedBackListData(){
        try{

            ReqFeedBackList reqFeedBackList = new ReqFeedBackList();
            reqFeedBackList.setImei(DeviceUuidFactory.getInstance(this).getDeviceUuid()+"");
            reqFeedBackList.setPageSize(pageSize+"");
            reqFeedBackList.setPageIndex(pageIndex+"");
            reqFeedBackList.setAppId("shopee");
            reqFeedBackList.setToken(ResponseUtils.getUserToken());

            RequsetFeedBack.getData(reqFeedBackList, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG,"网络错误:" + e.getMessage());
                    // The failed page is asked for again at the next scroll to the end.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    loadFlag = true;
                }

                @Override
                public void onResponse(String response, int i) {

                    // 客服反馈意见列表
                    Log.d(TAG, "返回:" + response);
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // A reply that isSuccess rejects changes nothing here, loadFlag included.
                    if(ResponseUtils.isSuccess(realResponse)){
                        RespFeedBackListBean bean = new Gson().fromJson(realResponse, RespFeedBackListBean.class);
                        if(bean != null && "0".equals(bean.getCode())){
                            // 获取总条数
                            if(EmptyUtils.isNotEmpty(bean.getTotal()) && pageIndex == 1){
                                total = Integer.valueOf(bean.getTotal());
                                // Rounds up: a total of 25 with pageSize 10 gives 2 + 1 = 3 pages,
                                // a total of 20 gives exactly 2, and a total of 0 gives 0.
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }

                            // This re-enables paging after a code "0" reply, as onError does. Other
                            // codes leave it as it was.
                            loadFlag = true;
                            // A missing or empty rows list leaves data_message and no_message as
                            // they were.
                            if(bean.getRows() != null && bean.getRows().size() > 0 ){

                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);

                                // Page 1 replaces both the list and the adapter data, so a reload
                                // adds no duplicates. Later pages append the same rows to both,
                                // which keeps positions in step with dataList.size().
                                if(pageIndex == 1){
                                    dataList = bean.getRows();
                                    fbAdapter.updateData(bean.getRows());
                                }else{
                                    dataList.addAll(bean.getRows());
                                    fbAdapter.addData(bean.getRows());

                                }

                            }

                        }else{
                            // Also reached when the reply cannot be parsed into a bean, not only
                            // when there are no more rows.
                            promptDialog.showInfo("没有更多数据...");
                        }

                    }
                }
            });
        }catch (Exception e){

        }

    }
}
