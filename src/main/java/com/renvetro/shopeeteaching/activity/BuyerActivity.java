/*
 * Lists the entries of one category, fetched by the category id in the "id" extra, under an
 * optional "title" extra. initView wires a BuyerAdapter to a vertical RecyclerView over the list
 * field, then starts the request. getVideoList sends the category and a fixed app id through
 * RequestGetVideo, and on success hands the parsed rows to the adapter. A tap reads the tapped
 * entry from the same list and opens MarketActivity with its title and link.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.BuyerAdapter;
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

/**
 * 买家入口: the entries of the category in the "id" extra under the "title" extra. Tapping one
 * opens its link in MarketActivity.
 */
public class BuyerActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "BuyerActivity";
    private ImageView ivBack;
    private TextView titleView;
    private RecyclerView mRvBuyer;
    private BuyerAdapter buyerAdapter;
    /**
     * Starts empty, so the screen has no rows before the first successful response.
     */
    private List<VideoInfoBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        mRvBuyer = findViewById(R.id.buyer_rv);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The adapter holds this list by reference; the response fills it through updateData.
        buyerAdapter = new BuyerAdapter(this, list);
        mRvBuyer.setLayoutManager(new LinearLayoutManager(this));
        mRvBuyer.setAdapter(buyerAdapter);
        buyerAdapter.setOnItemClickListener(new BuyerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is -1 while a layout is pending.
                if (position >= 0 && position < list.size()) {
                    Intent intent = new Intent(BuyerActivity.this, MarketActivity.class);
                    // The entry's title and link become MarketActivity's "title" and "url" extras.
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("url", list.get(position).getLink());
                    startActivity(intent);
                }
            }
        });

        // A missing "id" extra sends null as the category id.
        getVideoList(getIntent().getStringExtra("id"));
    }

    /**
     * Sends one list request for the category id; results reach the screen only through the
     * callbacks below.
     */
    public void getVideoList(String id) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(id);
            // The app id is fixed; only the category varies between screens.
            reqVideoBean.setAppId("shopee");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged; the list keeps its current rows.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // Only a successful response with rows replaces the list.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        // A body that is not valid JSON makes Gson throw here.
                        RespVideoBean resp = new Gson().fromJson(realResponse, RespVideoBean.class);
                        // A null parse result or missing rows leaves the list unchanged.
                        if (resp != null && resp.getRows() != null) {
                            buyerAdapter.updateData(resp.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is only logged.
            Log.e(TAG, "返回:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
