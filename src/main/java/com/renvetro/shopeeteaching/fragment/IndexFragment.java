/*
 * Builds the home screen: onCreateView inflates the layout, and initView registers this fragment
 * as the click listener of each shortcut tile and starts a news request. Every tap, on a tile or
 * on a news row, first checks login. A logged-out user is sent to the login flow instead of the
 * destination. Tiles open a native screen, a titled web page through toWeb, AutoActivity with a
 * position through toAuto, or a config lookup that opens the seller page. News is fetched again on
 * resume and whenever the fragment is marked visible, once the list view exists, and each
 * successful fetch rebuilds the adapter over news_list, trimmed to six entries.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.ArticleDetailActivity;
import com.renvetro.shopeeteaching.activity.AutoActivity;
import com.renvetro.shopeeteaching.activity.BuyerActivity;
import com.renvetro.shopeeteaching.activity.GiftActivity;
import com.renvetro.shopeeteaching.activity.LogisticsActivity;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.activity.SearchActivity;
import com.renvetro.shopeeteaching.activity.SellerClassActivity;
import com.renvetro.shopeeteaching.activity.SettleInNewActivity;
import com.renvetro.shopeeteaching.activity.ShopListActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.adapter.NewsListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.NewsBean;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.bean.req.ReqArticleBean;
import com.renvetro.shopeeteaching.request.RequestGetArticle;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class IndexFragment extends Fragment implements View.OnClickListener {
    private String   TAG = "IndexFragment";

    private View                 mTopbarMy;
    /**
     * Stays null until initView runs, and onResume and setUserVisibleHint test it so that no fetch
     * starts before the view exists.
     */
    private RecyclerView         mRvNews;
    private LinearLayout         mSearchIndex;
    private LinearLayout         mBorderSettlementCross;
    private LinearLayout         mBorderLogisticsCross;
    private LinearLayout         mClassroomSeller;
    private LinearLayout         mSelectionOnline;
    private LinearLayout         mPriceFix;
    private LinearLayout         mRateExchange;
    private LinearLayout         mInquiryExpress;
    private LinearLayout         mTimeSend;
    private LinearLayout         mGenerationTitle;
    private LinearLayout         mIcBuyer;
    private LinearLayout         mIcSeller;
    private LinearLayout         mOutSend;
    private LinearLayout         mIcSoftware;
    private LinearLayout         mMethodPayment;
    private LinearLayout         mIcWebsite;
    private LinearLayout         mPublicationWeekly;
    private LinearLayout         mIcAnalyse;
    private LinearLayout         mIcCalendar;
    private LinearLayout         mGiftMem;
    private ImageView mServicesProfessional;

    private NewsListAdapter newsListAdapter;
    /**
     * Shared by the fetch callback, which refills it, and the item click handler, which reads it
     * by position. It holds at most six entries.
     */
    private List<NewsBean.DataBean> news_list = new ArrayList<NewsBean.DataBean>();

    /**
     * Starting seller page. Each successful config lookup overwrites it, and a failed lookup opens
     * whatever value it holds at that moment.
     */
    private String sellerUrl = "https://seller.shopee.cn/account/signin?next=%2F";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTopbarMy = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy, getContext());
        mSearchIndex = view.findViewById(R.id.index_search);
        mSearchIndex.setOnClickListener( this );

        mBorderSettlementCross = view.findViewById(R.id.cross_border_settlement);
        mBorderSettlementCross.setOnClickListener( this );
        mBorderLogisticsCross = view.findViewById(R.id.cross_border_logistics);
        mBorderLogisticsCross.setOnClickListener( this );
        mClassroomSeller = view.findViewById(R.id.seller_classroom);
        mClassroomSeller.setOnClickListener( this );
        mSelectionOnline = view.findViewById(R.id.online_selection);
        mSelectionOnline.setOnClickListener( this );
        mPriceFix = view.findViewById(R.id.fix_price);
        mPriceFix.setOnClickListener( this );
        mRateExchange = view.findViewById(R.id.exchange_rate);
        mRateExchange.setOnClickListener( this );
        mInquiryExpress = view.findViewById(R.id.express_inquiry);
        mInquiryExpress.setOnClickListener( this );
        mTimeSend = view.findViewById(R.id.send_time);
        mTimeSend.setOnClickListener( this );
        mGenerationTitle = view.findViewById(R.id.title_generation);
        mGenerationTitle.setOnClickListener( this );

        mIcBuyer = view.findViewById(R.id.buyer_ic);
        mIcBuyer.setOnClickListener( this );
        mIcSeller = view.findViewById(R.id.seller_ic);
        mIcSeller.setOnClickListener( this );
        mOutSend = view.findViewById(R.id.send_out);
        mOutSend.setOnClickListener( this );
        mIcSoftware = view.findViewById(R.id.software_ic);
        mIcSoftware.setOnClickListener( this );
        mMethodPayment = view.findViewById(R.id.payment_method);
        mMethodPayment.setOnClickListener( this );
        mIcWebsite = view.findViewById(R.id.website_ic);
        mIcWebsite.setOnClickListener( this );
        mPublicationWeekly = view.findViewById(R.id.weekly_publication);
        mPublicationWeekly.setOnClickListener( this );
        mIcAnalyse = view.findViewById(R.id.analyse_ic);
        mIcAnalyse.setOnClickListener( this );
        mIcCalendar = view.findViewById(R.id.calendar_ic);
        mIcCalendar.setOnClickListener( this );
        mGiftMem = view.findViewById(R.id.mem_gift);
        mGiftMem.setOnClickListener( this );

        mServicesProfessional = view.findViewById(R.id.professional_services);
        mServicesProfessional.setOnClickListener( this );

        mRvNews = view.findViewById(R.id.news_rv);

        // The first fetch starts here. onResume runs after onCreateView, when mRvNews is already
        // set, so a second request follows almost at once. Each reply clears and refills
        // news_list, so the reply that arrives last decides what is shown.
        getNewsDataList();
    }

    /**
     * Called after each successful fetch. It creates a new one-column GridLayoutManager and a new
     * adapter over news_list, replacing the ones from any earlier fetch.
     */
    private void initNews() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1 );
        newsListAdapter = new NewsListAdapter( news_list );
        mRvNews.setLayoutManager( layoutManager );
        mRvNews.setAdapter( newsListAdapter );
        // The list neither takes focus nor runs its own nested scrolling.
        mRvNews.setFocusable(false);
        mRvNews.setNestedScrollingEnabled(false);

        newsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out tap only starts login. The tapped article is not opened afterwards;
                // the user has to tap again.
                if (!ResponseUtils.isLogin()) {
                    LoginUtils loginUtils = new LoginUtils( requireActivity() );
                    loginUtils.authLogin();
                    return;
                }
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // position indexes news_list directly. This is valid because the adapter was built
                // on that same list, which is only changed just before the adapter is rebuilt.
                intent.putExtra("title", news_list.get(position).getArticle().getTitle());
                intent.putExtra("sourceLink", news_list.get(position).getArticle().getLinkUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Guards every tile at once: a logged-out tap returns before the switch, so no destination
        // opens without login.
        if (!ResponseUtils.isLogin()) {
            LoginUtils loginUtils = new LoginUtils( requireActivity() );
            loginUtils.authLogin();
            return;
        }
        // Each case opens one destination, and an id with no case does nothing.
        // cross_border_settlement and professional_services both open SettleInNewActivity.
        switch (v.getId()) {
            case R.id.index_search: {
                Intent intent = new Intent( getActivity(), SearchActivity.class );
                startActivity( intent );
                break;
            }
            case R.id.cross_border_settlement: {
                Intent intent = new Intent( getActivity(), SettleInNewActivity.class );
                startActivity(intent);
                break;
            }
            case R.id.cross_border_logistics: {
                Intent intent = new Intent( getActivity(), LogisticsActivity.class );
                startActivity(intent);
                break;
            }
            case R.id.seller_classroom: {
                Intent intent = new Intent( getActivity(), SellerClassActivity.class );
                startActivity(intent);
                break;
            }
            case R.id.online_selection: {
                Intent intent = new Intent( getActivity(), ShopListActivity.class );
                startActivity( intent );
                break;
            }
            case R.id.fix_price: {
                // toWeb pages open in MarketActivity, with the first argument as the title and the
                // second as the URL.
                toWeb( "在线定价", "https://www.dny123.com/tools-dingjia");
                break;
            }
            case R.id.exchange_rate: {
                toWeb("汇率换算", "https://www.dny123.com/dnyhuilv" );
                break;
            }
            case R.id.express_inquiry: {
                toWeb( "关键词热度查询", "https://www.dny123.com/hotkey" );
                break;
            }
            case R.id.send_time: {
                toWeb("发货时间", "https://solutions.shopee.cn/sellers/delivery-calculator/?fr=wxwork" );
                break;
            }
            case R.id.title_generation: {
                toWeb("标题生成", "https://www.dny123.com/tools-biaotishengchengqi" );
                break;
            }
            case R.id.buyer_ic: {
                Intent intent = new Intent( getActivity(), BuyerActivity.class );
                intent.putExtra("title", "买家入口"  );
                intent.putExtra("id", "968"  );
                startActivity( intent );
                break;
            }
            case R.id.seller_ic: {
                // The seller page is not opened here. getContactInfo first looks up the URL for
                // this keyword and opens it only when the lookup answers or fails.
                getContactInfo( "app.seller.url" );
                break;
            }
            case R.id.send_out: {
                // The toAuto tiles pass five different positions, 0 through 4, one per tile.
                toAuto( 1 );
                break;
            }
            case R.id.software_ic: {
                toAuto( 3 );
                break;
            }
            case R.id.payment_method: {
                toAuto( 4 );
                break;
            }
            case R.id.website_ic: {
                toAuto( 0 );
                break;
            }
            case R.id.weekly_publication: {
                toWeb("市场周报", "https://www.dny123.com/zhoubao" );
                break;
            }
            case R.id.analyse_ic: {
                toAuto( 2 );
                break;
            }
            case R.id.calendar_ic: {
                toWeb("营销日历", "https://www.dny123.com/thread-10184.htm" );
                break;
            }
            case R.id.professional_services: {
                Intent intent = new Intent( getActivity(), SettleInNewActivity.class );
                startActivity(intent);
                break;
            }
            case R.id.mem_gift: {
                Intent intent = new Intent( getActivity(), GiftActivity.class );
                startActivity( intent );
                break;
            }
        }
    }

    /**
     * Opens AutoActivity with pos passed unchanged as the int extra "pos".
     */
    private void toAuto(int pos) {
        Intent intent = new Intent( getActivity(), AutoActivity.class );
        intent.putExtra("pos", pos);
        startActivity( intent );
    }

    /**
     * Opens MarketActivity, passing title and url as string extras, with no check of either value.
     */
    private void toWeb(String title, String url) {
        Intent intent = new Intent( getActivity(), MarketActivity.class );
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity( intent );
    }

    /**
     * Asks for page 1 of articles. The callback parses the reply with Gson and copies at most the
     * first six items into news_list before rebuilding the list. A network error or unparsable
     * JSON is only logged, and the list shown before stays unchanged.
     */
    private void getNewsDataList() {
        try {
            ReqArticleBean bean = new ReqArticleBean();
            // Only the first page is ever requested; the page number is sent as a string.
            bean.setPage( "1" );
            RequestGetArticle.postData( bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.t(TAG).d("网络错误:" + e.getMessage() );
                }

                @Override
                public void onResponse(String response, int id) {
                    NewsBean bean;
                    try {
                        // Parses the raw reply as it arrives. Malformed JSON is logged and returns
                        // without touching the list.
                        bean = new Gson().fromJson( response, NewsBean.class );
                    } catch (JsonSyntaxException e) {
                        Logger.t(TAG).d("数据错误:" + e.getMessage() );
                        return;
                    }
                    // An empty or missing result leaves the previous list and adapter untouched
                    // instead of clearing them.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {//如果集合数量大0
                        //移除所有list里面的数据
                        news_list.clear();
                        //判断是否大于6，大于6截断数据，不大于直接添加到变量中
                        news_list.addAll(bean.getData().size() > 6 ? bean.getData().subList(0, 6) : bean.getData());
                        // Worked example: a reply of 10 items leaves news_list holding items 0 to
                        // 5, and initNews builds a fresh adapter that shows those six. A reply of
                        // 4 items is copied whole.
                        initNews();
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only building and sending the request. Errors in the reply are
            // handled inside the callback.
            e.printStackTrace();
        }
    }

    /**
     * Looks up a config value by keyword and opens it in WebViewActivity. On a network error it
     * opens the current sellerUrl. A non-success reply or empty data opens nothing, so the tap has
     * no visible effect.
     */
    private void getContactInfo( String keyword ) {
        try {
            ReqConfig config = new ReqConfig();
            config.setAppId("shopee");
            // The channel comes from the SPUtils preference key app_channel_no, with a built-in
            // default when the key is unset.
            config.setChannelNumber( SPUtils.getInstance().getString("app_channel_no", "huawei"));
            // The app code is a fixed string and is not read from the installed package.
            config.setAppCode("1.3.4");
            config.setKeyword(keyword);
            RequestConfig.getData( config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The fallback is either the initial default or the value from the last
                    // successful lookup. A page already left opens nothing.
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent( getActivity(), WebViewActivity.class );
                    intent.putExtra("title", "卖家入口");
                    intent.putExtra("url",sellerUrl);
                    startActivity(intent);
                }

                @Override
                public void onResponse(String response, int id) {
                    // Same guard as onError: getActivity() and startActivity() need the fragment
                    // to be attached.
                    if (!isAdded()) {
                        return;
                    }
                    // isSuccess and Gson both work on the value getRealResponse returns, not on
                    // the raw reply.
                    String realResponse = ResponseBaseUtils.getRealResponse( response );
                    if (ResponseUtils.isSuccess(realResponse)) { //成功的情况
                        ConfigBean bean =  new Gson().fromJson( realResponse, ConfigBean.class );
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            // Only the first config entry is used. Storing it in sellerUrl means a
                            // later failed lookup opens this URL.
                            sellerUrl = bean.getData().get(0).getConfigValue();
                            Intent intent = new Intent( getActivity(), WebViewActivity.class );
                            intent.putExtra("title", "卖家入口");
                            intent.putExtra("url",sellerUrl);
                            startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch until initView has set mRvNews.
        if (mRvNews != null) {
            getNewsDataList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: " );
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mRvNews != null) {
                getNewsDataList();
            }
        }
    }
}
