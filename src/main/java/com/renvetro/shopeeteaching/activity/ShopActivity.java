/*
 * Shows a purchase page for one product and decides, from a stored flag, the user's paid-until
 * time and a remote pay switch, whether tapping buy opens a pay-method panel or a QR-code dialog.
 * onCreate starts asynchronous requests for the QR image, the product list, the user's entitlement
 * and a contact value. Their callbacks fill dialog_img, rechageList/salePrice, endDate and
 * about_contact_qq, which the click handlers read later. Paying runs from the panel through toPay
 * to an order request, then to WeChat (native SDK or a web page) or Alipay. Success arrives
 * through the Alipay listener, an EventBus "paySuccess" event or onActivityResult with code 2184,
 * and each path refreshes entitlement and shows the QR dialog.
 */
package com.renvetro.shopeeteaching.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.MessageEvent;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.util.DonwloadSaveImg;
import com.renvetro.shopeeteaching.util.EmptyUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.PayWebBaseActivity;
import com.zsxf.framework.ui.WelfareBaseActivity;
import com.zsxf.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends AppCompatActivity implements View.OnClickListener {


    private Context mcontext;
    private Activity activity;
    private String TAG = "ShopActivity";
    private RelativeLayout select_pay_item;
    private TextView cancel_pay_btn;
    private TextView confirm_pay_btn;

    private ImageView ivBack;
    private LinearLayout shop_pay;
    private FrameLayout rechage_wxpay_btn, rechage_alipay_btn;

    private ImageView rechage_wxpay_img, rechage_alipay_img;

    private PromptDialog promptDialog;
    /**
     * Selected pay method, 1 for WeChat and 2 for Alipay; it starts at 1, which matches the WeChat
     * icon that updatePayBtnCss marks for any value other than 2.
     */
    private int payType = 1;


    private String userId = "";// 用户id
    private String orderNo = "";// 订单号
    private TextView pay_price;// 支付金额

    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Price text used in the pay_price label; it keeps this default until getProductDataList
     * stores the first product's sale price.
     */
    private String salePrice = "1298";

    private TextView shop_pay_price;

    /**
     * Initial value exists only so getContactInfo passes its null check; a successful config
     * response overwrites it.
     */
    private String about_contact_qq = "100000000";// 客服QQ

    /**
     * Paid-until time in epoch milliseconds. At 0 the check "endDate > now" is false, so the user
     * counts as unpaid until getUserFunction parses an end date.
     */
    private long endDate = 0;// 到期时间

    /**
     * Stays null until the getImgData response arrives; showQRcodeDialog substitutes a fixed URL
     * when it is still empty.
     */
    private String dialog_img;// 二维码图片


    /**
     * Read once, when the activity object is constructed, with "-1" when the key is unset; the
     * value "1" makes both onClick and getUserFunction skip payment entirely.
     */
    private String upload = SPUtils.getInstance().getString("upload", "-1");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_00000000);
        // Registration is needed for Event to receive "paySuccess"; onDestroy removes it so the
        // bus stops holding this activity.
        EventBus.getDefault().register(this);
        //微信支付注册
        WXPayUtil.registerApp(this);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000L);
        mcontext = this;
        activity = this;
        // Requested first so the image address is likely stored before the user can open the QR
        // dialog.
        getImgData("app.qrcode.switch");

        // initView must run before any response arrives, because the product and entitlement
        // callbacks write into pay_price and shop_pay_price, which are looked up there.
        initView();
        initData();

    }


    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        shop_pay = findViewById(R.id.shop_pay);
        shop_pay.setOnClickListener(this);

        select_pay_item = findViewById(R.id.select_pay_item);
        select_pay_item.setOnClickListener(this);
        cancel_pay_btn = findViewById(R.id.cancel_pay_btn);
        cancel_pay_btn.setOnClickListener(this);
        confirm_pay_btn = findViewById(R.id.confirm_pay_btn);
        confirm_pay_btn.setOnClickListener(this);

        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_alipay_btn.setOnClickListener(this);

        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);

        pay_price = findViewById(R.id.pay_price);

        shop_pay_price = findViewById(R.id.shop_pay_price);
        // Both requests run in parallel. getUserFunction writes salePrice into its label, so that
        // label shows the default price if the entitlement response arrives before the product
        // list.
        getProductDataList();
        getUserFunction();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.shop_pay:

                // Decision order: the upload flag "1" shows the QR dialog, then an unexpired
                // endDate does, then the remote pay switch opens the pay panel, and otherwise the
                // QR dialog opens. Example: upload "-1", endDate 0 and the switch on lead to
                // confirmWelfare.
                if ("1".equals(upload)){
                    showQRcodeDialog();
                }else {
                    if (endDate > System.currentTimeMillis()){
                        showQRcodeDialog();
                    }else {
                        if (InitAdConfig.isOpenPayFlag()) {
                            confirmWelfare();
                        }else {
                            showQRcodeDialog();
                        }
                    }
                }

                break;

            case R.id.cancel_pay_btn:
                // 取消
                select_pay_item.setVisibility(View.GONE);
                break;

            case R.id.confirm_pay_btn:
                // 支付
                select_pay_item.setVisibility(View.GONE);
                // The panel is hidden before ordering, so a second tap needs the user to open it
                // again through shop_pay.
                toPay(payType);
                break;

            case R.id.rechage_wxpay_btn:
                // 微信
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                // 支付宝
                updatePayBtnCss(2);
                payType = 2;
                break;

        }
    }

    private void initData() {
        getContactInfo("app.contact.qq.url", about_contact_qq);
    }


    /**
     * 获取联系客服QQ
     */
    private void getContactInfo(String keyword, String contactQq) {

        // A null value skips the request. The response ignores contactQq and writes only the
        // field.
        if (contactQq == null) {
            return;
        }

        try {

            ReqConfig bean = new ReqConfig();
            bean.setAppId("shopee");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.3.4");
            bean.setKeyword(keyword);
            RequestConfig.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped before the success check and JSON parsing, in
                    // every request callback in this class.
                    response = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);

                        // Only the first config entry is used. An empty or missing list, or a
                        // network error, leaves the previous value in place.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            about_contact_qq = configBean.getData().get(0).getConfigValue();
                        }
                    }


                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * 获取二维码
     * keyword 二维码 app.qrcode.switch
     */

    private void getImgData(String keyword) {
        // Uses the same config request as getContactInfo with a different keyword. The result is
        // the image source that Glide loads in showQRcodeDialog.
        try {

            ReqConfig bean = new ReqConfig();
            bean.setAppId("shopee");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.3.4");
            bean.setKeyword(keyword);
            RequestConfig.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(response)) {
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);

                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            dialog_img = configBean.getData().get(0).getConfigValue();
                            Log.e(TAG, "客服二维码-----: " + dialog_img);
                        }
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new Dialog on every call, so each payment success path and each shop_pay tap opens
     * a separate dialog instance.
     */
    private void showQRcodeDialog() {

        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_wxqrcode, null);

        ImageView ivQrcode = view.findViewById(R.id.qrcode);


        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_use_dry);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog is shown before the image is set; Glide fills the ImageView asynchronously
        // once loading finishes.
        dialog.show();


        if (TextUtils.isEmpty(dialog_img)) {
            dialog_img = "https://images.example/qrcode.png";
        }

        Glide.with(this).load(dialog_img).centerCrop().fitCenter().into(ivQrcode);

        // Tapping the image and tapping save both download dialog_img through DonwloadSaveImg and
        // then close the dialog.
        dialog.findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonwloadSaveImg.donwloadImg(ShopActivity.this, dialog_img);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonwloadSaveImg.donwloadImg(ShopActivity.this, dialog_img);
                dialog.dismiss();
            }
        });

    }


    /**
     * 确认充值金额提示框
     */
    private void confirmWelfare() {


        //无数据时
        if (rechageList == null || rechageList.size() == 0) {
            // An empty list means getProductDataList has not succeeded, so there is no product for
            // toPay to order.
            promptDialog.showError("获取不到支付产品");
            return;
        }


        WelfareBaseActivity.hideKeyboard(new View(this));
        // Opening the panel is the only way to reach toPay. Confirm and cancel both hide it again.
        select_pay_item.setVisibility(View.VISIBLE);

    }


    /**
     * 微信与支付宝支付按钮 互斥选中效果
     *
     * @param selectState 1 微信 2 支付宝
     */
    private void updatePayBtnCss(int selectState) {

        // Boxed resource ids are passed to Glide's load(Integer), which loads local drawable
        // resources.
        Integer selectImg = R.mipmap.select;
        Integer unselectImg = R.mipmap.unchecked;
        if (selectState == 1) {
            // The two icons are always set as a pair, so exactly one method appears selected.
            Glide.with(this).load(selectImg).into(rechage_wxpay_img);

            Glide.with(this).load(unselectImg).into(rechage_alipay_img);

        } else if (selectState == 2) {
            Glide.with(this).load(selectImg).into(rechage_alipay_img);
            Glide.with(this).load(unselectImg).into(rechage_wxpay_img);

        } else {
            Glide.with(this).load(selectImg).into(rechage_wxpay_img);

            Glide.with(this).load(unselectImg).into(rechage_alipay_img);
        }
    }

    /**
     * 获取充值产品列表
     */

    public void getProductDataList() {


        try {
            ReqRechageBean rechageBean = new ReqRechageBean();
            rechageBean.setAppId("shopee");
            rechageBean.setProductCode("shop");
            rechageBean.setUseType("3");

            // Only a successful, non-empty product list replaces rechageList. Failures leave it
            // empty, and confirmWelfare then refuses to open the pay panel.
            RequestGetProductInfo.getData(rechageBean, new StringCallback() {
                @Override
                public void onResponse(String data, int id) {
                    data = ResponseBaseUtils.getRealResponse(data);
                    LogUtils.json(data);

                    if (ResponseUtils.isSuccess(data)) {
                        RespRechageBean bean = new Gson().fromJson(data, RespRechageBean.class);


                        //获取充值产品成功
                        if (bean.getData() != null) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                rechageList = bean.getData();

                                if (rechageList != null && rechageList.size() > 0) {
                                    // Only the first product is shown, and toPay orders that same
                                    // index 0, so the displayed price matches the ordered product.
                                    RechageBean myRechageBean = rechageList.get(0);

                                    // Example: a sale price of 9.9 gives salePrice "9.9",
                                    // pay_price "(需支付9.9元)" and shop_pay_price "¥9.9".
                                    salePrice = String.valueOf(myRechageBean.getSalePrice());
                                    pay_price.setText("(需支付"+myRechageBean.getSalePrice()+"元)");
                                    shop_pay_price.setText("¥"+myRechageBean.getSalePrice());
                                    Log.e(TAG, "pay_price: " + pay_price.getText().toString());

                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }

    }


    /**
     * 下单并调起微信或支付宝支付
     *
     * @param payType 1 微信 2 支付宝
     */
    private void toPay(int payType) {


        try {
            //获取选中的充值产品
            RechageBean item = rechageList.get(0);

            ReqOrderBean reqOrderBean = new ReqOrderBean();
            reqOrderBean.setPayType(payType);
            reqOrderBean.setProductId(item.getProductId());
            reqOrderBean.setToken(ResponseUtils.getUserToken());
            reqOrderBean.setAppId("shopee");
            reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            Log.d(TAG, "payType = " + payType);
            Log.d(TAG, "rechageBean.getProductId() = " + item.getProductId());

            RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "getPrepayId error=====" + e.getMessage());

                }

                @Override
                public void onResponse(String data, int id) {
                    data = ResponseBaseUtils.getRealResponse(data);
                    Log.d(TAG, "getPrepayId success=====" + data);

                    //根据是否为空 判断是否有问题
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The body is parsed twice: first as RespCommon to check that the code is
                        // "0", then as RespOrderBean for the payment fields.
                        RespCommon respCommon = new Gson().fromJson(data, RespCommon.class);

                        if (respCommon != null && "0".equals(respCommon.getCode())) {
                            RespOrderBean respOrderBean = new Gson().fromJson(data, RespOrderBean.class);
                            orderNo = respOrderBean.getData().getPrepayid();

                            Log.e(TAG, "订单号" + orderNo);

                            // The payType parameter shadows the field, so the method chosen at
                            // confirm time decides the branch, even if the user switches icons
                            // while the order request is pending.
                            if (payType == 1) {//微信支付
                                //是否走WebView
                                if (!StringUtils.isTrimEmpty(respOrderBean.getData().getMwebUrl())) {
                                    Intent intent = new Intent(activity, PayWebBaseActivity.class);
                                    intent.putExtra("appId", "shopee");
                                    intent.putExtra("title", "正在支付...");
                                    intent.putExtra("url", respOrderBean.getData().getMwebUrl());
                                    intent.putExtra("outTradeNo", respOrderBean.getData().getOutTradeNo());
                                    intent.putExtra("domain", respOrderBean.getData().getPayDomain());
                                    intent.putExtra("requestCode", 2184);
                                    intent.putExtra("resultKey", "resultKey");
                                    startActivityForResult(intent, 2184);
                                } else {
                                    WXPayUtil.startPay(respOrderBean, item);
                                }


                            } else if (payType == 2) {//支付宝支付

                                AlipayUtils aliPayUtils = new AlipayUtils(ShopActivity.this, new NotifyListener() {
                                    @Override
                                    public void success(Object msg) {
                                        // On success the order is reported by its prepay id,
                                        // entitlement is fetched again so the label updates, and
                                        // the QR dialog is shown.
                                        AlipayUtils.notifyOrder(respOrderBean.getData().getPrepayid());
                                        getUserFunction();
                                        showQRcodeDialog();
                                    }

                                    @Override
                                    public void error(Object msg) {


                                        // Both confirm and cancel do nothing beyond closing the
                                        // popup; no retry is offered.
                                        new XPopup.Builder(mcontext)
                                                .asConfirm("提示", "支付失败", "",
                                                        "确定", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }, false)
                                                .show();
                                    }
                                });

                                aliPayUtils.startPay(respOrderBean, item);

                            }
                        } else {

                            // A non-zero code shows the server's own message.
                            promptDialog.showError(respCommon.getMsg());
                        }

                    } else {

                        // An empty body after unwrapping shows both a short prompt and a confirm
                        // popup.
                        promptDialog.showError("支付异常");
                        new XPopup.Builder(mcontext)
                                .asConfirm("提示", "支付异常,请稍微重试", "",
                                        "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false)
                                .show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }


    }

    //查看功能权限
    private void getUserFunction() {
        try {
            // Nothing is requested for a logged-out user, so endDate stays at its last value and
            // the label keeps whatever the product callback wrote.
            if (ResponseUtils.isLogin()) {
                ReqUserFuction reqOrderBean = new ReqUserFuction();
                reqOrderBean.setAppId("shopee");
                reqOrderBean.setToken(ResponseUtils.getUserToken());
                reqOrderBean.setProductCode("shop");

                RequestUserFuction.getUserFunction(reqOrderBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String data, int id) {
                        data = ResponseBaseUtils.getRealResponse(data);
                        LogUtils.json(data);
                        if (ResponseUtils.isSuccess(data)) {

                            RespReqUserFuctionBean dataBean = new Gson().fromJson(data, RespReqUserFuctionBean.class);

                            // The end date is parsed with pattern "yyyy-MM-dd HH:mm:ss" into epoch
                            // milliseconds in the device time zone; an empty string leaves endDate
                            // unchanged.
                            if (!StringUtils.isEmpty(dataBean.getData().getEndDate())) {
                                Date date = DateUtils.parseDate(dataBean.getData().getEndDate(), "yyyy-MM-dd HH:mm:ss");
                                endDate = date.getTime();
                                Log.e(TAG, "到期时间戳: "+endDate );
                            }

                            // Mirrors the shop_pay branch in onClick, so the label reads "(已解锁)"
                            // exactly when tapping would show the QR dialog instead of the pay
                            // panel.
                            if ("1".equals(upload)){
                                pay_price.setText( "(已解锁)");
                            }else {
                                if (endDate > System.currentTimeMillis()){
                                    pay_price.setText( "(已解锁)");
                                }else {
                                    if (InitAdConfig.isOpenPayFlag()) {
                                        pay_price.setText("(需支付"+salePrice+"元)");
                                    }else {
                                        pay_price.setText( "(已解锁)");
                                    }

                                }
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
     * POSTING runs the handler on the thread that posted the event, so the dialog in
     * showQRcodeDialog is created on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        if ("paySuccess".equals(event.getCode())) {
            // 微信支付成功回调
            getUserFunction();
            showQRcodeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI as well, so share callbacks still arrive while this
        // activity overrides the method.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // 2184 is the request code toPay uses when it starts the web payment page.
            case 2184:
                // 微信/支付宝WebView支付回显
                if (data != null) {
                    try {
                        //微信支付成功回调
                        getUserFunction();
                        showQRcodeDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
