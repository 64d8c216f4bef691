/*
 * Shows a five-column grid of gift items plus two image buttons, and picks the QR image from
 * membership state. initView finds the views, chooses qrcode, loads it with Glide and builds the
 * list. Tapping a grid cell opens a CustomBubbleAttachPopup anchored to that cell. qrcode is
 * shared by initView, onResume and the me_code click, so the shown image and the full-screen
 * viewer both follow the latest ResponseUtils.isVipUser result. The gift_bag click branches on
 * that same result and also on InitAdConfig.isOpenFlag.
 */
package com.renvetro.shopeeteaching.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.adapter.GiftListAdapter;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.DataBean;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.fragment.CustomBubbleAttachPopup;

/**
 * 福利页面
 *
 */
public class GiftActivity extends AppCompatActivity implements  View.OnClickListener {

    private View mTopbarMy;
    private ImageView mBackIv;
    private RecyclerView mRvGift;
    private ImageView mBagGift;
    private ImageView mCodeMe;
    private GiftListAdapter giftListAdapter;
    /**
     * initView and onResume overwrite this before every load, so this starting value is never
     * displayed as such.
     */
    private Integer qrcode = R.mipmap.me_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        //黑色虚拟导航键
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        mTopbarMy = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy,this);

        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mRvGift = findViewById(R.id.gift_rv);

        mBagGift = findViewById(R.id.gift_bag);
        mBagGift.setOnClickListener(this);

        mCodeMe = findViewById(R.id.me_code);
        mCodeMe.setOnClickListener(this);
        // Members get the ewm image and everyone else gets me_code; the same choice is repeated in
        // onResume.
        if(ResponseUtils.isVipUser()){
            qrcode = R.mipmap.ewm;
        }else{
            qrcode = R.mipmap.me_code;
        }
        Glide.with(this).load(qrcode).into(mCodeMe);
        initList();
    }

    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        // The adapter and setDialog both read DataBean.getGift() by position, so a popup matches
        // its cell only while that call returns the items in the same order each time.
        giftListAdapter = new GiftListAdapter(DataBean.getGift());
        mRvGift.setLayoutManager(gridLayoutManager);
        mRvGift.setAdapter(giftListAdapter);
        mRvGift.setFocusable(false);
        mRvGift.setNestedScrollingEnabled(false);

        giftListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setAd(view, position);

            }
        });
    }

    private void setAd(View view, int position) {
        // The value stored under the item's title, with "-1" as the default, is compared with "0".
        // Both branches call setDialog with the same arguments, so every tap shows the popup
        // whatever is stored.
        if("0".equals(SPUtils.getInstance().getString(DataBean.getGift().get(position).title,"-1"))){
            setDialog(view, position);
        }else{
            setDialog(view, position);
        }
    }

    private void setDialog(View view, int position) {

        // The popup is destroyed on dismiss, anchored to the tapped cell with no shadow
        // background, and offset 6 dp vertically. It shows the item's title and qrcodeRes inside a
        // black bubble whose arrow and corners are sized in dp through XPopupUtils.dp2px.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(this, 6f))
                .asCustom(new CustomBubbleAttachPopup(this,DataBean.getGift().get(position).title ,
                        DataBean.getGift().get(position).qrcodeRes)
                        .setBubbleBgColor(Color.BLACK)
                        .setArrowWidth(XPopupUtils.dp2px(this, 5f))
                        .setArrowHeight(XPopupUtils.dp2px(this, 6f))
                        .setBubbleRadius(XPopupUtils.dp2px(this, 6f))
                        .setArrowRadius(XPopupUtils.dp2px(this, 3f))
                )
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.gift_bag:
                //开启广告配置且未开通会员
                if(InitAdConfig.isOpenFlag()&&!ResponseUtils.isVipUser()){
                    Intent intent = new Intent(GiftActivity.this, VipActivity.class);
                    this.startActivity(intent);
                }else {
                    Intent i = new Intent(GiftActivity.this, WebViewActivity.class);
                    i.putExtra("title", "操作指南");
                    i.putExtra("url", "https://docs.example/operation-guide");
                    startActivity(i);
                }

                break;
            case R.id.me_code:
                // Non-members get a short toast, and the return skips the image viewer entirely.
                if(!ResponseUtils.isVipUser()){
                    ToastUtils.showShort("会员专属，请充值会员再继续使用！");
                    return;
                }
                // The viewer opens from mCodeMe and displays whichever resource qrcode holds right
                // now, with SmartGlideImageLoader given ewm. The long-press callback is empty, so
                // a long press does nothing.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asImageViewer(mCodeMe, qrcode,false, Color.parseColor("#f1f1f1"),
                                -1, 0, true, Color.BLACK,
                                new SmartGlideImageLoader(false,R.mipmap.ewm),
                                new OnImageViewerLongPressListener() {
                                    @Override
                                    public void onLongPressed(BasePopupView popupView, int position) {
                                    }
                                }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The image is reselected on every resume, so a membership change made on another screen
        // shows as soon as the user returns. On first start, initView has already loaded an image,
        // so this loads it a second time.
        if(ResponseUtils.isVipUser()){
            qrcode = R.mipmap.ewm;
        }else{
            qrcode = R.mipmap.me_code;
        }

        // The guard skips loading while the view field is still unset.
        if(mCodeMe!=null){
            Glide.with(this).load(qrcode).into(mCodeMe);
        }
    }
}
