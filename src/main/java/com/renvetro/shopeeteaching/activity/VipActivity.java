/*
 * Membership purchase screen: it shows the user's profile header, a sideways list of purchasable
 * products, a rotating ticker of recent successful orders and WeChat and Alipay pay choices, then
 * places an order for the chosen product. initData starts up to three requests: recent orders feed
 * the ViewFlipper, the product list replaces rechageList and applies show(0), and the user profile
 * fills the header when the pay switch is on and the user is logged in. Tapping a product stores
 * its index in currentPosition, and the pay button reads that index plus whichever pay icon is
 * selected; the icons' selected state is the only record of the chosen method. After a payment, or
 * after a login or H5 pay result returns through onActivityResult, getUserInfo refreshes the
 * header and the stored profile.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.RechageProductDataAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.SuccOrderDataBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.PayWebBaseActivity;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class VipActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "VipActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rechage_rec_view)
    RecyclerView rechageRecView;
    @BindView(R.id.iv_pay_type_weixin)
    ImageView ivWeiXin;
    @BindView(R.id.iv_pay_type_zhifubao)
    ImageView ivZhiFuBao;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.layout_weixin)
    RelativeLayout layout_weixin;
    @BindView(R.id.layout_zhifubao)
    RelativeLayout layout_zhifubao;
    @BindView(R.id.my_user_head)
    ImageView  my_user_head;
    @BindView(R.id.tv_user_desc)
    TextView tv_user_desc;
    @BindView(R.id.my_user_name)
    TextView my_user_name;
    @BindView(R.id.my_user_vip)
    ImageView  my_user_vip;
    /**
     * The field names do not follow the ids: ll_vip holds the low card and ll_svip the high card.
     * The item click shows the high card for the first product and the low card for every other
     * product.
     */
    @BindView(R.id.rechage_card_low)
    RelativeLayout ll_vip;
    @BindView(R.id.rechage_card_high)
    RelativeLayout ll_svip;
    @BindView(R.id.my_name)
    LinearLayout myName;
    @BindView(R.id.dy_txt)
    TextView dyTxt;

    /**
     * Shows the error messages raised in toPay. Its animation duration is set in initView.
     */
    private PromptDialog promptDialog;

    private RechageProductDataAdapter rechageAdapter;
    /**
     * Starts empty and is handed to the adapter when the adapter is built. A successful product
     * response replaces this reference with the server list, so later index lookups use the new
     * list.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    //  选中充值的下标
    private int currentPosition = 0;
    /**
     * Looked up with findViewById in initData rather than bound through ButterKnife. updateData
     * adds one page to it per order row.
     */
    private ViewFlipper flipper;
    private Activity mActivity;
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * %s receives the day count from ResponseUtils.getExpiresDateDays, and only for members whose
     * userType is "1".
     */
    private String vipDaysString = "会员到期时间还剩%s天";
    /**
     * Auto-renewal notice shown under the products with signType 1. show() fills %s with the
     * product's single amount, so 15 gives a text that opens with 15 per month.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    /**
     * mcontext and mActivity both hold this activity. Code inside the anonymous callbacks uses
     * them because this there means the callback object.
     */
    private Context mcontext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        mcontext = this;
        mActivity = this;
        // Must run before initView and initData because both use the bound views. Without it,
        // every annotated field is still null.
        ButterKnife.bind(this);
        initView();
        initData();
        // Registers with the WeChat pay SDK once the screen is built, so WXPayUtil.startPay can
        // hand a native order to WeChat later.
        WXPayUtil.registerApp(this);
    }

    private void initView() {
        // Sets the navigation bar colour, makes the status bar transparent and sizes the custom
        // top bar to the status bar height.
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);

        // Created once here and reused for every error prompt, so it must exist before any pay
        // attempt.
        promptDialog = new PromptDialog(this);

        promptDialog.setViewAnimDuration(800);
    }

    private void initData() {
        // The back button, both pay rows, the pay button and the name area all send clicks to
        // onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        layout_zhifubao.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        myName.setOnClickListener(this);

        flipper = findViewById(R.id.flipper);

        // Fetches recent successful orders first. It does not depend on login, so the ticker can
        // fill for every visitor.
        getSuccOrderList();

        // When the pay switch is off, the header shows a fixed name with no description or badge.
        // When it is on, a logged-in user gets the server profile and a logged-out user gets a
        // login prompt with the default avatar.
        if(InitAdConfig.isOpenPayFlag()){
            if(ResponseUtils.isLogin()){
                getUserInfo();
            } else {
                // Logged out: the badge is hidden and the name and description ask the user to log
                // in. Tapping the name area then starts login in onClick.
                my_user_vip.setVisibility(View.GONE);
                tv_user_desc.setText("登录后查看更多");
                my_user_name.setText("请登录账号");

                Glide.with(this)
                        .load(R.mipmap.me_pic)
                        .fitCenter()
                        .into(my_user_head);
                Glide.with(this).load(R.mipmap.ic_vip_n).into(my_user_vip);
            }
        } else {
            // Pay switch off: the description line is hidden as well as the badge, so no
            // membership state appears.
            my_user_vip.setVisibility(View.GONE);
            tv_user_desc.setVisibility(View.GONE);
            my_user_name.setText("虾皮小白");
            Glide.with(this)
                    .load(R.mipmap.me_pic)
                    .fitCenter()
                    .into(my_user_head);
            Glide.with(this).load(R.mipmap.ic_vip_n).into(my_user_vip);
        }
        // One row laid out horizontally, so the products scroll sideways in a single line.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        // The adapter gets the empty starting list. The product request that follows answers
        // asynchronously and pushes its data in through updateData.
        rechageAdapter = new RechageProductDataAdapter(this, rechageList);
        getProductDataList();
        rechageRecView.setLayoutManager(staggeredGridLayoutManager);
        rechageRecView.setAdapter(rechageAdapter);
        // Runs on the main thread when a product is tapped. Any exception is printed and
        // swallowed, so a bad tap leaves the earlier selection in place.
        rechageAdapter.setOnItemClickListener(position -> {
            try {
                // The card toggle runs before the bounds check, so it happens for any position the
                // adapter reports.
                if(position==0){
                    ll_svip.setVisibility(View.VISIBLE);
                    ll_vip.setVisibility(View.GONE);
                } else {
                    ll_svip.setVisibility(View.GONE);
                    ll_vip.setVisibility(View.VISIBLE);
                }
                // currentPosition changes only for an index inside the current list. That keeps
                // toPay's lookup in range.
                if(position>=0&&position<rechageList.size()){
                    currentPosition = position;
                    show(currentPosition);

                    RechageBean rechageBean = rechageList.get(currentPosition);
                    // show() has already hidden WeChat and selected Alipay for signType 1. Here
                    // Alipay is selected again only when Alipay pay is initialised. Any other
                    // signType brings the WeChat row back only if some WeChat mode, native or H5,
                    // is initialised.
                    if(rechageBean.getSignType()!=null&&rechageBean.getSignType()==1){
                        layout_weixin.setVisibility(View.GONE);
                        if(InitPayConfig.ALI_INIT_FLAG){
                            ivWeiXin.setSelected(false);
                            ivZhiFuBao.setSelected(true);
                        }
                    } else {
                        if(InitPayConfig.WX_INIT_FLAG||InitPayConfig.WX_H5_INIT_FLAG){
                            layout_weixin.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        });

        // With neither native nor H5 WeChat pay initialised, the WeChat row is hidden and Alipay
        // becomes the default choice if Alipay is available.
        if(!InitPayConfig.WX_INIT_FLAG&&!InitPayConfig.WX_H5_INIT_FLAG){
            layout_weixin.setVisibility(View.GONE);

            if(InitPayConfig.ALI_INIT_FLAG){
                ivWeiXin.setSelected(false);
                ivZhiFuBao.setSelected(true);
            }
        }
        // With Alipay not initialised, its row is hidden and WeChat is selected if any WeChat mode
        // is available. If neither method is available, neither icon is selected and the pay
        // button does nothing.
        if(!InitPayConfig.ALI_INIT_FLAG){
            layout_zhifubao.setVisibility(View.GONE);

            if(InitPayConfig.WX_INIT_FLAG||InitPayConfig.WX_H5_INIT_FLAG){
                ivWeiXin.setSelected(true);
                ivZhiFuBao.setSelected(false);
            }
        }

        // Wires up the four agreement links under the pay area.
        initDy();
    }

    private void initDy() {
        findViewById(R.id.btn_dy).setOnClickListener(v -> {
            // A non-empty URL saved in SPUtils under this key overrides the built-in default.
            String renewalAgreement = SPUtils.getInstance().getString("app.renewal.agreement");
            String url = "https://agreement.example/renewal";
            if(!StringUtils.isEmpty(renewalAgreement)){
                url = renewalAgreement;
            }

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "自动续费协议");
            startActivity(intent);
        });

        // Opens the membership service agreement, with the same override rule: a saved non-empty
        // URL replaces the default.
        findViewById(R.id.vip_privacy).setOnClickListener(v -> {
            String vipServiceProtocol = SPUtils.getInstance().getString("app.vip.service.protocol");
            String url = "https://agreement.example/vip-service";
            if(!StringUtils.isEmpty(vipServiceProtocol)){
                url = vipServiceProtocol;
            }

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "会员服务协议");
            startActivity(intent);
        });

        // The privacy policy and user agreement pass a config key instead of a URL; see toIntent.
        findViewById(R.id.privacy).setOnClickListener(v -> {
            toIntent("隐私政策", "app.privacy.url");
        });

        findViewById(R.id.agreement).setOnClickListener(v -> {
            toIntent("用户协议", "app.protocol.url");
        });
    }

    /**
     * Applies the pay layout for the product at this index. signType 1 shows Alipay only, with the
     * auto-renew agreement button and the renewal notice. Any other value, a missing one included,
     * shows the VIP service agreement, and WeChat selected when WeChat pay is initialised. The
     * index must be within rechageList.
     */
    private void show(int currentPosition) {
        RechageBean rechageBean = rechageList.get(currentPosition);
        // Comparing from Integer.valueOf(1) keeps a null signType from unboxing, so a missing
        // value falls into the else branch.
        if(Integer.valueOf(1).equals(rechageBean.getSignType())){
            findViewById(R.id.layout_weixin).setVisibility(View.GONE);

            // These views are fetched by id here although the same views are also held in bound
            // fields.
            findViewById(R.id.iv_pay_type_weixin).setSelected(false);
            findViewById(R.id.iv_pay_type_zhifubao).setSelected(true);

            findViewById(R.id.btn_dy).setVisibility(View.VISIBLE);
            findViewById(R.id.vip_privacy).setVisibility(View.GONE);

            dyTxt.setVisibility(View.VISIBLE);
            // The renewal notice appears only for signType 1, formatted with the product's single
            // amount.
            dyTxt.setText(String.format(renewal, rechageBean.getSingleAmount() ));
        } else {
            // The WeChat row is restored and selected only if some WeChat mode is initialised.
            // Otherwise the earlier icon selection stays.
            if(InitPayConfig.WX_INIT_FLAG||InitPayConfig.WX_H5_INIT_FLAG){
                findViewById(R.id.layout_weixin).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_pay_type_weixin).setSelected(true);
                findViewById(R.id.iv_pay_type_zhifubao).setSelected(false);
            }

            findViewById(R.id.btn_dy).setVisibility(View.GONE);
            findViewById(R.id.vip_privacy).setVisibility(View.VISIBLE);
            dyTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Starts WebViewActivity with the SPUtils key name under configKey and a title. No url extra
     * is sent, unlike the links built in initDy.
     */
    private void toIntent(String title,String config) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("configKey", config);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Choosing a pay row only toggles the selected state of the two icons. The pay button
        // reads that state back.
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.layout_weixin:
                ivWeiXin.setSelected(true);
                ivZhiFuBao.setSelected(false);
                break;
            case R.id.layout_zhifubao:
                ivWeiXin.setSelected(false);
                ivZhiFuBao.setSelected(true);
                break;
            case R.id.btn_pay:
                // Pay is refused, with a toast, until the agreement checkbox is ticked.
                CheckBox checkBox = findViewById(R.id.ys_check);
                if(!checkBox.isChecked()){
                    ToastUtils.showShort("请阅读并同意协议后操作！");
                    return;
                }

                // payType 1 is WeChat and 2 is Alipay. The order request and the response branches
                // in toPay use these same numbers.
                if(ivWeiXin.isSelected()){
                    toPay(1);
                } else if(ivZhiFuBao.isSelected()){
                    toPay(2);
                }
                break;
            case R.id.my_name:
                // Tapping the name area starts the authorised login only when no user is logged
                // in; for a logged-in user the tap does nothing.
                if(!ResponseUtils.isLogin()){
                    LoginUtils loginUtils = new LoginUtils(this);
                    loginUtils.authLogin();
                }
                break;
        }
    }

    /**
     * Requests the product list. On a "0" code, rechageList is replaced with the returned data,
     * WeChat is preselected when initialised and the first product's layout is applied.
     * currentPosition is not reset, so it still refers to the earlier selection.
     */
    private void getProductDataList(){
        try {
            ReqRechageBean mReqRechageBean = new ReqRechageBean();
            mReqRechageBean.setUseType("0");
            mReqRechageBean.setAppId("shopee");

            // The request asks for use type "0" under the fixed app id. The callback runs later,
            // after the adapter has been attached.
            RequestGetProductInfo.getData(mReqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG,"网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String s, int i) {
                    // The raw body is unwrapped by ResponseBaseUtils before Gson parses it. Only
                    // code "0" with non-null data is applied.
                    s = ResponseBaseUtils.getRealResponse(s);
                    Log.d(TAG,"h返回:"+s);
                    RespRechageBean respRechageBean = new Gson().fromJson(s, RespRechageBean.class);
                    if(respRechageBean!=null&& "0".equals(respRechageBean.getCode())){
                        if(respRechageBean.getData()!=null){
                            // rechageList and the adapter get the same returned list, so an
                            // adapter position matches an index here.
                            rechageList = respRechageBean.getData();

                            // WeChat is preselected whenever some WeChat mode is initialised.
                            // show(0) then adjusts the choice for the first product's signType.
                            ivWeiXin.setSelected(InitPayConfig.WX_INIT_FLAG||InitPayConfig.WX_H5_INIT_FLAG);
                            rechageAdapter.updateData(respRechageBean.getData());
                            show(0);
                        }
                    }
                }
            });
        } catch (Exception e){
            Log.e(TAG,"h返回:"+e);
        }
    }

    /**
     * Requires login; a logged-out user is sent to the login flow and no order is made. Any
     * exception thrown while building the request ends in a generic pay-failed prompt.
     */
    private void toPay(int payType) {
        try {
            if(ResponseUtils.isLogin()){
                // With an empty list the error shows, and the bounds check below then fails, so no
                // order request is sent.
                if(rechageList==null||rechageList.size()==0){
                    promptDialog.showError("获取不到支付产品");
                }
                // rechageBean is captured here and used inside the callbacks, so changing the
                // selection while the order request is running does not change the product that
                // gets paid.
                if(currentPosition>=0&&currentPosition<rechageList.size()){
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    ReqOrderBean mReqOrderBean = new ReqOrderBean();
                    mReqOrderBean.setPayType(payType);
                    mReqOrderBean.setProductId(rechageBean.getProductId());
                    mReqOrderBean.setAppId("shopee");
                    mReqOrderBean.setToken(ResponseUtils.getUserToken());
                    // The channel number comes from SPUtils, with a built-in default when nothing
                    // is stored.
                    mReqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
                    RequestGetOrderInfo.getData(mReqOrderBean, new StringCallback(){

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e(TAG,"getPrepayId error====="+e.getMessage());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            s = ResponseBaseUtils.getRealResponse(s);
                            Log.d(TAG,"getPrepayId success====="+s);
                            // An empty body shows the retry prompt. A non-empty body is parsed
                            // twice: first as RespCommon to check that the code is "0", then as
                            // RespOrderBean for the pay fields.
                            if(EmptyUtils.isNotEmpty(s)){
                                RespCommon respCommon = new Gson().fromJson(s, RespCommon.class);
                                if(respCommon!=null && "0".equals(respCommon.getCode())){
                                    RespOrderBean respOrder = new Gson().fromJson(s, RespOrderBean.class);
                                    if(payType==1){
                                        // 微信支付
                                        if (StringUtils.isTrimEmpty(respOrder.getData().getMwebUrl())){
                                            WXPayUtil.startPay(respOrder, rechageBean);
                                        } else {
                                            // 打开H5支付页面
                                            Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
                                            intent.putExtra("appId","shopee");
                                            intent.putExtra("title","正在支付...");
                                            intent.putExtra("url",respOrder.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo",respOrder.getData().getOutTradeNo());
                                            intent.putExtra("domain",respOrder.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey","resultKey");
                                            // Request code 2184 is matched in onActivityResult,
                                            // which refreshes the profile when the pay page
                                            // returns data.
                                            startActivityForResult(intent,2184);
                                        }
                                        // Runs right after the pay flow starts, before any result
                                        // is known. The refresh after payment depends on
                                        // onActivityResult or later visits.
                                        getUserInfo();
                                    } else if(payType==2){
                                        // 支付宝支付
                                        new AlipayUtils(VipActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object ob) {
                                                // On Alipay success the order is reported using its
                                                // prepay id, the login state is updated and a
                                                // success dialog is shown. The profile refresh then
                                                // runs without waiting for the dialog.
                                                AlipayUtils.notifyOrder(respOrder.getData().getPrepayid());


                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(mcontext).asConfirm("提示", "支付成功", "",
                                                        "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false).show();
                                                getUserInfo();
                                            }

                                            @Override
                                            public void error(Object ob) {
                                                // On failure only a dialog is shown. The profile and
                                                // the selection stay as they were.
                                                new XPopup.Builder(mcontext).asConfirm("提示", "支付失败", "",
                                                        "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false).show();
                                            }
                                        }).startPay(respOrder, rechageBean);
                                    }

                                } else {
                                    // A non-zero code shows the server's message as it is; the
                                    // empty string concatenation turns a null message into the
                                    // text null.
                                    new XPopup.Builder(mcontext).asConfirm("提示", ""+ respCommon.getMsg(), "",
                                            "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false).show();
                                }
                            } else {
                                // Shown when the unwrapped response is empty.
                                new XPopup.Builder(mcontext).asConfirm("提示", "支付异常,请稍微重试", "",
                                        "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false).show();
                            }
                        }
                    });
                }
            }else {
                //  授权调起
                LoginUtils loginUtils = new LoginUtils(this);
                // Login is started instead of the order. The user must press pay again after
                // logging in.
                loginUtils.authLogin();
            }
        } catch (Exception e){
            // Covers failures while building or sending the order request. Errors inside the
            // response callback happen later and are not caught here.
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every activity result, so its login callbacks still fire
        // alongside the checks below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // For request code 2457, a non-empty token under resultKey becomes the user token and the
        // profile is fetched with it. A null data intent is ignored.
        if (requestCode == 2457 && data != null){
            try {
                String token = data.getStringExtra("resultKey");
                if(!StringUtils.isEmpty(token)){
                    ResponseUtils.setUserToken(token);
                    getUserInfo();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // The H5 pay page was started with 2184. Any returned data triggers a profile refresh to
        // pick up a new membership state.
        if (requestCode == 2184 && data != null){
            try {
                getUserInfo();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without login. The request sends the fixed app id and the stored token.
     */
    private void getUserInfo(){
        try {
            if(ResponseUtils.isLogin()){
                ReqUser mReqUser = new ReqUser();
                mReqUser.setAppId("shopee");
                mReqUser.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(mReqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error clears the local login state, so the screen and later
                        // pay attempts treat the user as logged out.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG,"getUserInfo resp:"+s);
                        // Logs the raw body, then unwraps it before checking success.
                        s = ResponseBaseUtils.getRealResponse(s);
                        if(ResponseUtils.isSuccess(s)){
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();

                            // Updates the header views, then saves name, avatar, user type and end
                            // date through ResponseUtils and sets the update flag to "1".
                            my_user_name.setText(userInfo.getUserName());
                            Glide.with(VipActivity.this)
                                .load(userInfo.getAvatar())
                                .fitCenter()
                                .into(my_user_head);
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            ResponseUtils.setUserDataUpdate("1");
                            // userType "1" gets the member badge and the remaining days. Every
                            // other value gets the plain badge and the generic perks text.
                            if("1".equals(userInfo.getUserType())){
                                Glide.with(VipActivity.this).load(R.mipmap.ic_vip_s).into(my_user_vip);

                                // Read only after setExpiresDate has stored the new end date.
                                String expiresDateDays = ResponseUtils.getExpiresDateDays();
                                tv_user_desc.setText(String.format(vipDaysString, expiresDateDays));
                            } else {
                                Glide.with(VipActivity.this).load(R.mipmap.ic_vip_n).into(my_user_vip);
                                tv_user_desc.setText(vipDescString);
                            }

                            // The badge is shown only after a successful profile load, which
                            // reverses the hidden state set in initData.
                            my_user_vip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the first page of up to 20 successful orders for the fixed app id. A successful
     * response that has rows is passed to updateData.
     */
    public void getSuccOrderList(){
        try {
            ReqOrderBean mReqOrderBean = new ReqOrderBean();
            mReqOrderBean.setAppId("shopee");
            mReqOrderBean.setPageIndex("1");
            mReqOrderBean.setPageSize("20");

            RequestGetOrderInfo.getSuccListData(mReqOrderBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG,"网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.d(TAG,"h返回:"+s);
                    s = ResponseBaseUtils.getRealResponse(s);
                    if(ResponseUtils.isSuccess(s)){
                        SuccOrderDataBean data = new Gson().fromJson(s, SuccOrderDataBean.class);
                        if(data.getRows()!=null&&data.getRows().size()>0){
                            List<SuccOrderBean> rows = data.getRows();
                            updateData(rows);
                        }
                    }
                }
            });
        } catch (Exception e){
            Log.e(TAG,"h返回:"+e);
        }
    }

    /**
     * Builds one ViewFlipper page per row, and each page lists three consecutive orders. Flipping
     * starts before the pages are added, so the pages rotate once they arrive.
     */
    private void updateData(List<SuccOrderBean> rows) {
        try {
            if(rows!=null&&rows.size()>0){
                flipper.setVisibility(View.VISIBLE);
                flipper.startFlipping();

                for(int i=0;i<rows.size();i++){
                    SuccOrderBean data = rows.get(i);

                    // Inflated with no parent; itemContainer collects the page's three child rows.
                    View flipperLayout = View.inflate(this.mcontext, R.layout.item_flipper, null);
                    LinearLayout itemContainer = flipperLayout.findViewById(R.id.item_container);

                    View viewChild = View.inflate(this.mcontext, R.layout.item_flipper_child, null);
                    // Each row reads masked name, then time, then product name.
                    String     title = getNameString(data.getUserName()) + "   " + data.getTimes() + "   购买" + data.getName();
                    ImageView  item_avatar = viewChild.findViewById(R.id.item_avatar);
                    TextView   item_content = viewChild.findViewById(R.id.item_content);

                    item_content.setText(title);
                    if(!StringUtils.isEmpty(data.getAvatar())){
                        Glide.with(mcontext).load(data.getAvatar()).into(item_avatar);
                    }
                    itemContainer.addView(viewChild);

                    // The next two orders after i are appended. With 3 rows, the page for i=2
                    // shows rows 2, 0 and 1.
                    addNextData(rows,i+1, itemContainer);
                    addNextData(rows,i+2, itemContainer);

                    //添加到ViewFlipper中
                    flipper.addView(flipperLayout);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Appends one order row for index i. Indices past the end wrap with modulo, so even a single
     * order fills all three slots of a page.
     */
    private void addNextData(List<SuccOrderBean> rows,int i,LinearLayout itemContainer){
        if(rows!=null&&rows.size()>0){
            SuccOrderBean data = null;
            // i+1 > size means i is past the last index. With size 3, i=3 wraps to 0 and i=4 to 1.
            if((i+1)>rows.size()){
                // 超出列表时从头循环取
                data = rows.get(i % rows.size());
            } else {
                data = rows.get(i);
            }

            if(data!=null){
                View viewChild = View.inflate(this.mcontext, R.layout.item_flipper_child, null);
                String     title = getNameString(data.getUserName()) + "   " + data.getTimes() + "   购买" + data.getName();
                ImageView  item_avatar = viewChild.findViewById(R.id.item_avatar);
                TextView   item_content = viewChild.findViewById(R.id.item_content);

                item_content.setText(title);
                if(!StringUtils.isEmpty(data.getAvatar())){
                    Glide.with(mcontext).load(data.getAvatar()).into(item_avatar);
                }
                itemContainer.addView(viewChild);
            }
        }
    }

    /**
     * Masks a name of three or more characters to its first character, five stars and its last two
     * characters, so "abcdef" becomes "a*****ef". Shorter or empty names are returned unchanged,
     * and null stays null.
     */
    private String getNameString(String prev){
        String next = prev;
        if(EmptyUtils.isNotEmpty(prev)){
            if(prev.length()>=3){
                next = prev.substring(0, 1) +"*****"+prev.substring(prev.length()-2);
            }
        }
        return next;
    }
}
