/*
 * Service entry screen with three options that open FormActivity, ShopActivity or WaterActivity
 * when the user is logged in, and start the login flow otherwise. getInstance picks one of two
 * looks: its own screen with a back arrow, or embedded with the top bar. The pay flag from
 * InitAdConfig decides whether the VIP block shows. Login results come back through
 * onActivityResult, which stores the returned token and then loads the user's info.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.activity.FormActivity;
import com.renvetro.shopeeteaching.activity.ShopActivity;
import com.renvetro.shopeeteaching.activity.WaterActivity;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.config.InitAdConfig;
import com.renvetro.shopeeteaching.util.LoginUtils;
import com.umeng.socialize.UMShareAPI;

public class SettleInNewFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SettleInNewFragment";

    private ImageView mInCheck1,mInCheck2,mInCheck3;
    private View mTopbarMy;
    private ImageView mBackIv;
    private TextView mShowSetBackTxt;
    private boolean isActivity = false;

    private FrameLayout mFramelayoutAd;

    private LinearLayout mContainerVip;
    /**
     * isActivity is set on the instance, not in fragment arguments, so a fragment the system
     * recreates gets the default false and shows the embedded look.
     */
    public static SettleInNewFragment getInstance(boolean isActivity){
        SettleInNewFragment settleInNewFragment = new SettleInNewFragment();
        settleInNewFragment.isActivity = isActivity;
        return settleInNewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_settle_in_new,container,false);

        initView(rootView);

        return rootView;
    }

    private void initView(View view) {
        mInCheck1 = view.findViewById(R.id.check1_in);
        mInCheck1.setOnClickListener(this);
        mInCheck2 = view.findViewById(R.id.check2_in);
        mInCheck2.setOnClickListener(this);
        mInCheck3 = view.findViewById(R.id.check3_in);
        mInCheck3.setOnClickListener(this);


        mTopbarMy = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mTopbarMy,getContext());
        mBackIv = view.findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mShowSetBackTxt = view.findViewById(R.id.txt_show_set_back);
        mContainerVip = view.findViewById(R.id.vip_container);

        // When true, the top bar hides, the back arrow shows and the label gets the standalone
        // text. When false, the top bar shows, the arrow hides and the label gets the embedded
        // text.
        if (isActivity){
            mTopbarMy.setVisibility(View.GONE);
            mBackIv.setVisibility(View.VISIBLE);
            mShowSetBackTxt.setText("立即入驻");
        }else {
            mTopbarMy.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.GONE);
            mShowSetBackTxt.setText("服务");
        }
        // The pay flag is read once while the view is built, so a later change does not show or
        // hide the VIP block until the view is made again.
        if (InitAdConfig.isOpenPayFlag()){
            mContainerVip.setVisibility(View.VISIBLE);
        }else {
            mContainerVip.setVisibility(View.GONE);
        }
        mFramelayoutAd = view.findViewById(R.id.ad_framelayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // All three options follow the same rule: when not logged in, only the login flow
            // starts and the target screen is not opened, so the user has to tap again after
            // logging in.
            case R.id.check1_in:
                if (!ResponseUtils.isLogin()){
                    LoginUtils loginUtils = new LoginUtils(getActivity());
                    loginUtils.authLogin();
                }else {
                    startActivity(new Intent(getActivity(), FormActivity.class));
                }
                break;
            case R.id.check2_in:
                if (!ResponseUtils.isLogin()){
                    LoginUtils loginUtils = new LoginUtils(getActivity());
                    loginUtils.authLogin();
                }else {
                    startActivity(new Intent(getActivity(), ShopActivity.class));
                }
                break;
            case R.id.check3_in:
                if (!ResponseUtils.isLogin()){
                    LoginUtils loginUtils = new LoginUtils(getActivity());
                    loginUtils.authLogin();
                }else {
                    startActivity(new Intent(getActivity(), WaterActivity.class));
                }
                break;

            case R.id.iv_back:
                // Finishes the host activity, with its shared-element exit transition when there
                // is one. The arrow is visible only in the isActivity case.
                getActivity().supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the UMeng share SDK first, whatever its request code, before the
        // check for this screen's own code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457) {
            // A null intent or an empty resultKey leaves the login state unchanged. The token is
            // saved before getUserInfo is called, and any exception is printed, not rethrown.
            if (data == null) {
                return;
            }
            try {
                String result = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(result)) {
                    ResponseUtils.setUserToken(result);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
