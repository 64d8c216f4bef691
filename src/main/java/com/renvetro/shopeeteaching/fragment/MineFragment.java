/*
 * Builds the profile tab: it inflates the layout, binds views through ButterKnife and manual
 * lookups, and sends clicks either to one shared onClick switch or to inline listeners. Those
 * listeners open activities or external links. Login state and the pay flag decide what the header
 * shows. When the user is logged in, getUserInfo fetches the profile from the server and writes it
 * into both the views and ResponseUtils. The header is refreshed on onResume, on visibility
 * changes and after an authorization result arrives in onActivityResult. The recent-study card
 * shows the first stored class from DBUtil and, when tapped, looks up its video to open the class
 * detail screen.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.AboutUsActivity;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.FeedBackActivity;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.activity.SettingActivity;
import com.renvetro.shopeeteaching.activity.StudyActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.adapter.RecordListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.util.ClassListUtil;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so every view set up in initView can pass this and share the
 * dispatch in onClick.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and stay null until then,
     * which is what the my_user_name null checks in onResume and setUserVisibleHint test for.
     */
    @BindView(R.id.my_problem_feedback) LinearLayout my_problem_feedback;
    @BindView(R.id.my_user_name) TextView my_user_name;
    @BindView(R.id.tv_user_desc) TextView tv_user_desc;
    @BindView(R.id.my_user_vip) ImageView my_user_vip;
    private static final String TAG = "MineFragment";
    private RecyclerView mRecordRvMy;
    private LinearLayout mRecordContainerMy;
    private RecordListAdapter recordListAdapter;
    /**
     * These tool entries open fixed web pages through toWeb, except mCenterLearning, which opens
     * StudyActivity.
     */
    private LinearLayout mPriceFix, mTimeSend, mRateExchange, mInquiryExpress, mGenerationTitle, mCenterLearning;
    private ImageView my_user_head;
    private RelativeLayout mCenterContainerRecharge;
    private LinearLayout mSetMy, mAboutUsMy, mSelectionMy;
    private ImageView mCenterRecharge;


    private SuperTextView mAllClassMy;
    private PromptDialog promptDialog;

    /**
     * Order matters here: binding and view lookup must finish before initData and initList,
     * because both write to views those first steps assign.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this,view);
        initView(view);
        initData();
        initList();
        return view;
    }

    private void initView(View view) {
        StatusBarUtil.setNavbarColor(getActivity());//底部navigationbar 适配
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000, false);
        promptDialog = new PromptDialog(getActivity());
        promptDialog.setViewAnimDuration(1000);
        // The top bar height is adjusted only after the status bar has been made transparent.
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());

        mAllClassMy = view.findViewById(R.id.my_all_class);
        mAllClassMy.setOnClickListener(this);
        mRecordRvMy = view.findViewById(R.id.my_record_rv);
        mRecordContainerMy = view.findViewById(R.id.my_record_container);

        mCenterRecharge = view.findViewById(R.id.recharge_center);
        mCenterRecharge.setOnClickListener(this);
        mCenterContainerRecharge = view.findViewById(R.id.recharge_center_container);
        //公共工具
        mPriceFix = view.findViewById(R.id.fix_price);
        mPriceFix.setOnClickListener(this);
        mRateExchange = view.findViewById(R.id.exchange_rate);
        mRateExchange.setOnClickListener(this);
        mInquiryExpress = view.findViewById(R.id.express_inquiry);
        mInquiryExpress.setOnClickListener(this);
        mTimeSend = view.findViewById(R.id.send_time);
        mTimeSend.setOnClickListener(this);
        mGenerationTitle = view.findViewById(R.id.title_generation);
        mGenerationTitle.setOnClickListener(this);
        mCenterLearning = view.findViewById(R.id.learning_center);
        mCenterLearning.setOnClickListener(this);
        mSetMy = view.findViewById(R.id.my_set);
        mSetMy.setOnClickListener(this);
        mAboutUsMy = view.findViewById(R.id.my_about_us);
        mAboutUsMy.setOnClickListener(this);
        mSelectionMy = view.findViewById(R.id.my_selection);
        mSelectionMy.setOnClickListener(this);
        my_user_head = view.findViewById(R.id.my_user_head);
        my_user_head.setOnClickListener(this);
        //我的常见问题
        if ("0".equals(SPUtils.getInstance().getString("app.frequently.switch"))) {
            view.findViewById(R.id.mine_question).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.mine_question).setVisibility(View.GONE);
        }

        view.findViewById(R.id.mine_question).setOnClickListener(v -> {
            // html_url is read at click time, so a value saved after the page was built is still
            // used.
            String htmlUrl = SPUtils.getInstance().getString("html_url");

            // A fixed FAQ page is used when no html_url has been saved, whether the value is null
            // or empty.
            if (StringUtils.isEmpty(htmlUrl)) {
                htmlUrl = "http://api.appserver.example/app/question/question.html";
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", htmlUrl);
            intent.putExtra("title", "常见问题");
            startActivity(intent);
        });

        //我的客服
        view.findViewById(R.id.mine_customer).setOnClickListener(v -> {
            //打开支付配置
            if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){
                //非vip用户去充值
                startActivity(new Intent(requireActivity(), VipActivity.class));
                // When the pay flag is on, a non-VIP user is sent to VipActivity and never reaches
                // the contact link.
                return;
            }
            //联系我们
            String weChatCodeUrl = SPUtils.getInstance().getString("app.wx.group.switch");
            // The contact link comes from the app.wx.group.switch preference; toWx substitutes a
            // default when it is empty.
            toWx(weChatCodeUrl);
        });

    }


    /**
     * getUserInfo picks the header subtitle from these strings: vipDescString for user type "1"
     * and nVipDescString otherwise. vipDaysString holds a %s placeholder for a day count.
     */
    private String nVipDescString = "开通会员，专享各项专属服务。";
    private String vipDescString = "专享服务 会员特权";
    private String vipDaysString = "会员到期时间还剩%s天";

    /**
     * A logged-in user triggers an asynchronous profile fetch, while a logged-out user gets the
     * login prompt and the default avatar. The pay-flag block runs afterwards and overrides the
     * badge visibility set above. With the flag on, the badge is therefore visible even for a
     * logged-out user until onResume hides it again.
     */
    private void initData() {
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            my_user_name.setText("请登录账号");
            Glide.with(getContext()).load(R.mipmap.me_pic).fitCenter().into(my_user_head);
            my_user_vip.setVisibility(View.GONE);
            tv_user_desc.setText("登录后查看更多");
        }

        //打开支付配置不打开 充值中心不显示
        if (InitAdConfig.isOpenPayFlag()) {
            mCenterContainerRecharge.setVisibility(View.VISIBLE);
            my_user_vip.setVisibility(View.VISIBLE);
        }else {
            mCenterContainerRecharge.setVisibility(View.GONE);
            my_user_vip.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the recent-study card using only the first stored class (subList(0, 1)), or hides the
     * container when the store is empty. DBUtil.getAllClass() is queried again inside the click
     * callbacks, so a tap acts on whichever record is first at that moment.
     */
    private void initList() {
        if (DBUtil.getAllClass().size() > 0) {
            recordListAdapter = new RecordListAdapter(DBUtil.getAllClass().subList(0, 1));
            mRecordContainerMy.setVisibility(View.VISIBLE);
            // A span count of 1 makes the grid a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            mRecordRvMy.setLayoutManager(layoutManager);
            mRecordRvMy.setAdapter(recordListAdapter);
            mRecordRvMy.setFocusable(false);
            // With focus and nested scrolling turned off, the card scrolls with the surrounding
            // page instead of taking focus or scrolling on its own.
            mRecordRvMy.setNestedScrollingEnabled(false);
            recordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Fetches the video list for the record's free or paid category and searches
                    // it for the stored video id. Only the first match is opened; if no id
                    // matches, the tap does nothing.
                    ClassListUtil.getVideoList(DBUtil.getAllClass().get(0).getIsfree(), new ClassListUtil.ListListener() {
                        @Override
                        public void success(List<VideoInfoBean> list) {
                            for (int i = 0; i < list.size(); i++) {
                                if (DBUtil.getAllClass().get(0).getVideoId().equals(list.get(i).getVideoId())) {
                                    startPlay(list.get(i), DBUtil.getAllClass().get(0).getIsfree(), DBUtil.getAllClass().get(0).getId());
                                    return;
                                }
                            }

                        }
                    });

                }
            });
        } else {
            mRecordContainerMy.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the link with ACTION_VIEW so the system chooses a handler, replacing an empty argument
     * with a default customer-service link. If no installed app can handle the URI, startActivity
     * throws ActivityNotFoundException and a tip dialog asks the user to install the required app.
     */
    private void toWx(String wxUrl) {
        try {

            if (StringUtils.isEmpty(wxUrl)) {
                wxUrl = "https://work.weixin.qq.com/kfid/YOUR_KFID";
            }

            Uri uri = Uri.parse(wxUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (ActivityNotFoundException e) {
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }

    /**
     * Passes the video's id, price code, price tags and description, along with the stored
     * record's id and free flag, as extras to ClassDetailActivity. Any exception thrown while
     * building or launching the intent is only printed.
     */
    private void startPlay(VideoInfoBean videoInfoBean, boolean isFree, String itemId) {
        try {
            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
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


    @OnClick({R.id.my_problem_feedback, R.id.my_user_name})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.learning_center:
                startActivity(new Intent(getActivity(), StudyActivity.class));
                break;
            case R.id.my_all_class:
                startActivity(new Intent(getActivity(), StudyActivity.class));
                break;
            // Each tool entry opens a fixed page in MarketActivity, titled with its label.
            case R.id.fix_price:
                toWeb("在线定价", "https://www.dny123.com/tools-dingjia");
                break;
            case R.id.exchange_rate:
                toWeb("汇率换算", "https://www.dny123.com/dnyhuilv");
                break;
            case R.id.express_inquiry:
                toWeb("关键词热度查询", "https://www.dny123.com/hotkey");
                break;
            case R.id.send_time:
                toWeb("发货时间", "https://solutions.shopee.cn/sellers/delivery-calculator/?fr=wxwork");
                break;
            case R.id.title_generation:
                toWeb("标题生成", "https://www.dny123.com/tools-biaotishengchengqi");
                break;
            case R.id.recharge_center:
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case R.id.my_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.my_selection:
                EvaluateDialogUtil.showEvaluateDialog(getContext(), null);
                break;
            case R.id.my_user_name:
            case R.id.my_user_head:
                // Only a logged-out user starts authorization; the same tap from a logged-in user
                // does nothing.
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                }
                break;

            case R.id.my_problem_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }


    /**
     * Every tool page goes through MarketActivity, with the title and url passed as extras.
     */
    private void toWeb(String title, String url) {
        Intent intent = new Intent(getActivity(), MarketActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2457 with non-null data is handled. The token from the resultKey extra
        // is saved before getUserInfo runs, because that method reads it back through
        // ResponseUtils.getUserToken. An empty or missing token leaves the stored login unchanged.
        if (requestCode == 2457 && data != null) {
            try {
                String authToken = data.getStringExtra("resultKey");

                if (!StringUtils.isEmpty(authToken)) {
                    ResponseUtils.setUserToken(authToken);
                    getUserInfo();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing unless the user is logged in, and sends the stored token together with the app
     * id. A network error logs the user out. On success, the real payload is extracted, parsed
     * with Gson, shown in the header and stored in ResponseUtils. Exceptions thrown while building
     * the request are caught and printed.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser req = new ReqUser();
                req.setAppId("YOUR_APP_ID");
                req.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(req, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request clears the login, so later refreshes treat the user as
                        // logged out.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo resp:" + response);
                        // A page already left has no views to fill.
                        if (getContext() == null) {
                            return;
                        }
                        // The raw body is unwrapped by getRealResponse before both the success
                        // check and the Gson parsing.
                        String realResp = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResp)) {

                            Gson gson = new Gson();
                            RespUserInfoBean userInfoBean = gson.fromJson(realResp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = userInfoBean.getData();

                            my_user_name.setText(data.getUserName());

                            Glide.with(getContext()).load(data.getAvatar()).fitCenter().into(my_user_head);
                            // The fetched name, avatar, user type and end date are stored in
                            // ResponseUtils alongside the token.
                            ResponseUtils.setUserName(data.getUserName());
                            ResponseUtils.setUserAvatar(data.getAvatar());
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());

                            // User type "1" gets the VIP badge and subtitle; any other value,
                            // including null, gets the non-VIP ones. The badge is made visible in
                            // both cases.
                            if ("1".equals(data.getUserType())) {
                                Glide.with(getContext()).load(R.mipmap.vip_s).into(my_user_vip);
                                my_user_vip.setVisibility(View.VISIBLE);
                                tv_user_desc.setText(vipDescString);

                            } else {
                                Glide.with(getContext()).load(R.mipmap.vip_n).into(my_user_vip);
                                my_user_vip.setVisibility(View.VISIBLE);
                                tv_user_desc.setText(nVipDescString);

                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the header each time the page resumes. With the pay flag on, a logged-in user
     * triggers a refetch and a logged-out user sees the login prompt. With the flag off, the
     * header shows a fixed name, hides the badge and subtitle, and never fetches. The my_user_name
     * check skips view updates until binding has happened.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        //如果打开支付配置 已登录 去获取用户信息
        if (InitAdConfig.isOpenPayFlag()) {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                // 刷新 my_user_name 和 my_user_vip
                if (my_user_name != null) {
                    my_user_vip.setVisibility(View.GONE);
                    tv_user_desc.setText("登录后查看更多");
                    my_user_name.setText("请登录账号");
                    Glide.with(getContext()).load(R.mipmap.me_pic).fitCenter().into(my_user_head);
                    Glide.with(getContext()).load(R.mipmap.vip_n).into(my_user_vip);
                }
            }
        }
        //如果没打开支付配置 刷新 my_user_name 和 my_user_vip
        else {
            if (my_user_name!=null){
                my_user_vip.setVisibility(View.GONE);
                tv_user_desc.setVisibility(View.GONE);
                my_user_name.setText("虾皮小白");
                Glide.with(getContext()).load(R.mipmap.me_pic).fitCenter().into(my_user_head);
                Glide.with(getContext()).load(R.mipmap.vip_n).into(my_user_vip);
            }
        }
        super.onResume();
    }

    /**
     * Runs when the pager changes this page's visibility, which can happen before onCreateView;
     * the null checks skip the view work in that case. Unlike onResume, it ignores the pay flag.
     * It also rebuilds the recent-study list so a newly studied class appears.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG,"setUserVisibleHint--"+isVisibleToUser);
        if(isVisibleToUser){
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            }else {
                if (my_user_name != null) {
                    my_user_vip.setVisibility(View.GONE);
                    tv_user_desc.setText("登录后查看更多");
                    my_user_name.setText("请登录账号");
                    Glide.with(getContext()).load(R.mipmap.me_pic).fitCenter().into(my_user_head);
                    Glide.with(getContext()).load(R.mipmap.vip_n).into(my_user_vip);
                }
            }

            if(mRecordRvMy!=null){
                initList();
            }

        }

    }
}
