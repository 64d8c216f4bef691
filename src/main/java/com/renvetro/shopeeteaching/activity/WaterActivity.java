/*
 * Runs a screen that sells one paid product and shows a customer-service QR code once the user is
 * entitled to it. On creation it sends parallel network requests for the QR image address, a
 * contact value, the product list and the user's entitlement, and each callback writes its result
 * into a field. Tapping the buy area checks the upload flag, the entitlement expiry in endDate and
 * the pay switch to decide whether to show the QR dialog or open the payment panel. A payment
 * sends an order request to one of two payment flows. Any success path, whether from the flow's
 * listener, an EventBus event or a returned activity result, refreshes the entitlement and shows
 * the QR dialog.
 */
package com.renvetro.shopeeteaching.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * The activity is its own click listener, and onClick dispatches on view id for every button wired
 * in initView.
 */
public class WaterActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "WaterActivity";
    private PromptDialog promptDialog;
    private ImageView ivBack;
    private FrameLayout rechage_alipay_btn;
    private ImageView rechage_alipay_img;
    private TextView confirm_pay_btn;
    private TextView cancel_pay_btn;
    private ImageView rechage_wxpay_img;
    private FrameLayout rechage_wxpay_btn;
    /**
     * The selected payment method: 1 uses the WXPayUtil or web-page flow and 2 uses AlipayUtils.
     * It starts at 1, the two method buttons change it, and confirm_pay_btn passes it to toPay.
     */
    private int payType = 1;
    private String userId = "";
    /**
     * Set from the order response's prepay id in toPay.
     */
    private String orderNo = "";
    /**
     * Starts empty and is replaced by the server's product list. confirmWelfare refuses to open
     * the payment panel while it is empty, and toPay always buys element 0.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private TextView pay_price;
    private String about_contact_qq="123456789";
    /**
     * Shown in the price label by getUserFunction. It keeps this initial value until the product
     * response has set the first product's sale price.
     */
    private String salePrice="200";
    /**
     * Entitlement expiry in epoch milliseconds. 0 means no expiry has been received, which
     * compares as already expired, so the purchase path stays open.
     */
    private long endDate=0;
    /**
     * Read once from SPUtils when the activity is constructed, with "-1" as the default. Only the
     * exact value "1" bypasses payment, both here and in getUserFunction.
     */
    private String upload= SPUtils.getInstance().getString("upload","-1");
    private LinearLayout shop_pay;
    private RelativeLayout select_pay_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000); //状态栏
        // Registration must come before any request is sent so that a payment event cannot arrive
        // unheard. onDestroy undoes it.
        EventBus.getDefault().register(this);
        promptDialog=new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        // Registered before the views exist, so the WXPayUtil flow is ready before the first toPay
        // call.
        WXPayUtil.registerApp(this);
        // initView must run first because it assigns pay_price, and the product and entitlement
        // callbacks it starts write into that view.
        initView();
        initData();
        // Fetches the QR image address in the background. Until it answers, dialog_img stays null
        // and showQRcodeDialog uses its fallback image.
        getImgData("app.qrcode.switch");
    }

    /**
     * 获取客服二维码图片地址
     */
    private void getImgData(String keyword) {
        // Builds a config query from the fixed app id and app code, the stored channel number with
        // a fixed fallback, and the keyword. Only the first returned entry's value is kept.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("shopee");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.3.4");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                // Errors are ignored, so a failed request leaves dialog_img unchanged.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        ConfigBean configBean = new Gson().fromJson(result, ConfigBean.class);
                        // An empty or missing data list leaves dialog_img as it was.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            dialog_img=configBean.getData().get(0).getConfigValue();
                            Log.e(TAG, "客服二维码-----: "+dialog_img );
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        View topBar= findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(topBar,this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        shop_pay= findViewById(R.id.shop_pay);
        shop_pay.setOnClickListener(this);
        select_pay_item= findViewById(R.id.select_pay_item);
        select_pay_item.setOnClickListener(this);
        cancel_pay_btn= findViewById(R.id.cancel_pay_btn);
        cancel_pay_btn.setOnClickListener(this);
        confirm_pay_btn= findViewById(R.id.confirm_pay_btn);
        confirm_pay_btn.setOnClickListener(this);
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_alipay_btn.setOnClickListener(this);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_price= findViewById(R.id.pay_price);
        // Both requests start only after pay_price is assigned above, because their callbacks set
        // its text.
        getProductDataList();
        getUserFunction();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                this.supportFinishAfterTransition();
                break;
            // The decision order is: upload flag "1", then an unexpired endDate, then the pay
            // switch. Example: upload "-1", endDate 0 and the switch on leads to confirmWelfare.
            // With the switch off, the QR dialog shows for free. The return and the break have the
            // same effect here.
            case R.id.shop_pay:
                if ("1".equals(upload)){
                    showQRcodeDialog();
                    return;
                }else{
                    if (endDate>System.currentTimeMillis()){
                        showQRcodeDialog();
                    }else{
                        if(InitAdConfig.isOpenPayFlag()){
                            confirmWelfare();
                        }else{
                            showQRcodeDialog();
                        }
                    }
                }
                break;
            case R.id.rechage_wxpay_btn:
                // Updates only the check icons. payType is what toPay actually uses.
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.cancel_pay_btn:
                select_pay_item.setVisibility(View.GONE);
                break;
            case R.id.confirm_pay_btn:
                // Hides the panel before paying so that a second confirm tap is not possible while
                // the order request runs.
                select_pay_item.setVisibility(View.GONE);
                toPay(payType);
                break;
        }
    }

    /**
     * QR image address. The config callback fills it, and showQRcodeDialog falls back to a fixed
     * address when it is empty or null.
     */
    private String dialog_img;
    /**
     * 显示客服二维码
     */
    private void showQRcodeDialog() {
        // A new dialog is built on each call, so repeated success paths can stack more than one
        // dialog.
        final Dialog dialog=new Dialog(this);
        View view= View.inflate(this, R.layout.dialog_wxqrcode,null);
        ImageView ivQrcode = view.findViewById(R.id.qrcode);
        dialog.setContentView(view);
        Window dialogWindow =dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_use_dry);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The fallback is written back into the field, so later downloads use the same address
        // that was displayed.
        if (TextUtils.isEmpty(dialog_img)){
            dialog_img="https://cdn.example/qrcode/default.png";
        }
        Glide.with(this).load(dialog_img).centerCrop().fitCenter().into(ivQrcode);
        // Tapping the image and tapping the save button behave the same: each downloads the
        // current dialog_img and closes the dialog.
        dialog.findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonwloadSaveImg.donwloadImg(WaterActivity.this,dialog_img);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonwloadSaveImg.donwloadImg(WaterActivity.this,dialog_img);
                dialog.dismiss();
            }
        });
    }

    private void initData() {
        // Passes the current field value only as a null guard. The response overwrites
        // about_contact_qq directly.
        getContactInfo("app.contact.qq.url",about_contact_qq);
    }

    private void getContactInfo(String keyword,String contactQq) {
        // Only a null argument stops the request. An empty string still queries.
        if (contactQq==null) return;
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("shopee");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.3.4");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        ConfigBean configBean = new Gson().fromJson(result, ConfigBean.class);
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            about_contact_qq = configBean.getData().get(0).getConfigValue();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    //确认购买
    private void confirmWelfare(){
        // The product list is empty until getProductDataList succeeds, so a tap before that, or
        // after a failed request, shows an error instead of the panel.
        if (rechageList==null||rechageList.size()==0){
            promptDialog.showError("获取不到支付产品");
            return;
        }
        WelfareBaseActivity.hideKeyboard(new View(this));
        // Shows the method-selection panel. Payment starts only when confirm_pay_btn is tapped.
        select_pay_item.setVisibility(View.VISIBLE);
    }

    private void updatePayBtnCss(int type) {
        // Any type other than 2 marks the first method as selected. Example: type 1 or 0 checks
        // rechage_wxpay_img and unchecks rechage_alipay_img.
        Integer uncheckedIcon = R.mipmap.unchecked;
        Integer selectIcon = R.mipmap.select;
        if(type==1){
            Glide.with(this).load(selectIcon).into(rechage_wxpay_img);
            Glide.with(this).load(uncheckedIcon).into(rechage_alipay_img);
        }else if(type==2){
            Glide.with(this).load(selectIcon).into(rechage_alipay_img);
            Glide.with(this).load(uncheckedIcon).into(rechage_wxpay_img);
        }else{
            Glide.with(this).load(selectIcon).into(rechage_wxpay_img);
            Glide.with(this).load(uncheckedIcon).into(rechage_alipay_img);
        }
    }


    public void getProductDataList() {
        try {
            ReqRechageBean config = new ReqRechageBean();
            // Requests the product list for the "water" product code. Only the first entry's price
            // is used for display and for payment.
            config.setProductCode("water");
            config.setUseType("3");
            config.setPlatform("android");
            config.setAppId("shopee");
            RequestGetProductInfo.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespRechageBean productBean= new Gson().fromJson(realResponse, RespRechageBean.class);
                        if(productBean.getData()!=null&&productBean.getData().size()>0&&productBean.getData()!=null){
                            rechageList= productBean.getData();
                            if (rechageList!=null&&rechageList.size()>0){
                                // Element 0 is the product that toPay will buy, so its price is
                                // the one displayed.
                                RechageBean rechageBean=rechageList.get(0);
                                salePrice= String.valueOf(rechageBean.getSalePrice());
                                pay_price.setText("(需支付"+rechageBean.getSalePrice()+"元)");
                                Log.e(TAG, "pay_price: "+ pay_price.getText().toString());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG,"h返回:"+e);
        }
    }

    private void getUserFunction() {
        try {
            // Without a login nothing is requested, so endDate stays 0 and the label keeps the
            // product price or its layout default.
            if (ResponseUtils.isLogin()) {
                ReqUserFuction config = new ReqUserFuction();
                config.setAppId("shopee");
                config.setToken(ResponseUtils.getUserToken());
                config.setProductCode("water");
                RequestUserFuction.getUserFunction(config, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespReqUserFuctionBean userInfoBean = new Gson().fromJson(realResponse, RespReqUserFuctionBean.class);
                            // When the end date is empty, endDate keeps its previous value instead
                            // of being reset.
                            if (!StringUtils.isEmpty(userInfoBean.getData().getEndDate())){
                                // The server date is parsed in "yyyy-MM-dd HH:mm:ss" form and
                                // stored as epoch milliseconds for the comparisons here and in
                                // onClick.
                                Date date= DateUtils.parseDate(userInfoBean.getData().getEndDate(),"yyyy-MM-dd HH:mm:ss");
                                endDate=date.getTime();
                                Log.e(TAG, "到期时间戳: "+endDate );
                            }
                            // Follows the same decision order as the shop_pay click, so the label
                            // reads unlocked exactly when a tap would show the QR dialog. Example:
                            // endDate one day ahead gives the unlocked label whatever the pay
                            // switch says.
                            if ("1".equals(upload)){
                                pay_price.setText("(已解锁)");
                            }else{
                                if (endDate>System.currentTimeMillis()){
                                    pay_price.setText("(已解锁)");
                                }else{
                                    if(InitAdConfig.isOpenPayFlag()){
                                        // Uses salePrice as it stands when this response arrives,
                                        // which is the initial value if the product response has
                                        // not come back yet.
                                        pay_price.setText("(需支付"+salePrice+"元)");
                                    }else {
                                        pay_price.setText("(已解锁)");
                                    }
                                }

                            }

                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void toPay(int payType){
        try {
            // An empty list makes get(0) throw. The catch below then shows the failure prompt, so
            // no order request is sent.
            RechageBean rechageBean=rechageList.get(0);
            ReqOrderBean reqOrderBean=new ReqOrderBean();
            reqOrderBean.setPayType(payType);
            reqOrderBean.setProductId(rechageBean.getProductId());
            reqOrderBean.setToken(ResponseUtils.getUserToken());
            reqOrderBean.setAppId("shopee");
            // The order carries the chosen method, the first product's id, the login token and the
            // same stored channel number used by the config queries.
            reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            Log.d(TAG,"payType = " +payType);
            Log.d(TAG,"rechageBean.getProductId() = " +rechageBean.getProductId());
            RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG,"getPrepayId error====="+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG,"getPrepayId success====="+realResponse);
                    if(EmptyUtils.isNotEmpty(realResponse)){
                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        // Only the code "0" counts as success. Any other code shows the server's
                        // message.
                        if(respCommon!=null && "0".equals(respCommon.getCode())){
                            RespOrderBean orderBean = new Gson().fromJson(realResponse, RespOrderBean.class);
                            orderNo=orderBean.getData().getPrepayid();
                            Log.e(TAG,"订单号"+orderNo);
                            // For method 1, a non-blank web URL opens PayWebBaseActivity with
                            // request code 2184, and onActivityResult watches for that same code.
                            // Otherwise WXPayUtil pays in-app, and its success arrives through the
                            // EventBus handler.
                            if(payType==1){
                                if(!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())){
                                    Intent intent=new Intent(WaterActivity.this,PayWebBaseActivity.class);
                                    intent.putExtra("appId","shopee");
                                    intent.putExtra("title","正在支付...");
                                    intent.putExtra("url",orderBean.getData().getMwebUrl());
                                    intent.putExtra("outTradeNo",orderBean.getData().getOutTradeNo());
                                    intent.putExtra("domain",orderBean.getData().getPayDomain());
                                    intent.putExtra("requestCode",2184);
                                    intent.putExtra("resultKey","resultKey");
                                    startActivityForResult(intent,2184);
                                }else{
                                    WXPayUtil.startPay(orderBean,rechageBean);
                                }


                            }else if(payType==2){
                                new AlipayUtils(WaterActivity.this, new NotifyListener() {
                                    @Override
                                    public void success(Object obj) {
                                        // On success the order is first reported with its prepay
                                        // id, and then the entitlement is refreshed so endDate and
                                        // the label change before the QR dialog shows.
                                        AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                        Toast.makeText(WaterActivity.this,"支付成功",Toast.LENGTH_LONG).show();
                                        getUserFunction();
                                        showQRcodeDialog();
                                    }

                                    @Override
                                    public void error(Object obj) {
                                        // The popup only informs the user. Both listeners are
                                        // empty, so dismissing it leaves the panel hidden and
                                        // payment must be started again.
                                        new XPopup.Builder(WaterActivity.this)
                                                .asConfirm("提示","支付失败",
                                                        "","确定",new OnConfirmListener() {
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
                                }).startPay(orderBean,rechageBean);
                            }
                        }else{
                            promptDialog.showError(respCommon.getMsg());
                        }
                    }else{
                        // An empty response shows both the brief error prompt and a confirm popup.
                        promptDialog.showError("支付异常");
                        new XPopup.Builder(WaterActivity.this)
                                .asConfirm("提示","支付异常,请稍微重试",
                                        "","确定",new OnConfirmListener() {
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
        }catch (Exception e){
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * POSTING delivers the event on the thread that posted it, so because this handler shows a
     * dialog, the event must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(MessageEvent event) {
        event.getMessage();
        // Only the "paySuccess" code triggers the entitlement refresh and the QR dialog. Every
        // other code is ignored.
        if ("paySuccess".equals(event.getCode())) {
            getUserFunction();
            showQRcodeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the UMShareAPI instance, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 2184 matches the request code passed to PayWebBaseActivity in toPay. A null data intent,
        // such as when that screen is closed without returning a result, skips the refresh.
        if(requestCode==2184){
            if(data!=null ){
                try {
                    getUserFunction();
                    showQRcodeDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the bus would keep referencing the
        // finished activity and still deliver payment events to it.
        EventBus.getDefault().unregister(this);
    }
}
