package com.renvetro.shopeeteaching.util;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;

import java.util.Map;

import okhttp3.Call;

/**
 * 微信登录: WeChat authorisation, then the backend login; the token and the user's info are
 * stored through ResponseUtils.
 */
public class LoginUtils {
    private static final String TAG = "LoginUtils";

    /** 账号类型：微信 */
    private static final String ACCOUNT_TYPE_WX = "wx";

    private final Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (data == null || EmptyUtils.isEmpty(data.get("uid"))) {
                    ToastUtils.showShort("授权失败");
                    return;
                }
                login(ResponseUtils.getUserInfo(data, ACCOUNT_TYPE_WX));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort("已取消登录");
            }
        });
    }

    private void login(ReqLoginBean req) {
        try {
            RequestLogin.login(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "login error: " + e.getMessage());
                    ToastUtils.showShort("登录失败，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    String rsp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(rsp)) {
                        RespLoginBean bean = new Gson().fromJson(rsp, RespLoginBean.class);
                        if (bean != null && EmptyUtils.isNotEmpty(bean.getData())) {
                            ResponseUtils.setUserToken(bean.getData());
                            getUserInfo();
                            ToastUtils.showShort("登录成功");
                            return;
                        }
                    }
                    ToastUtils.showShort("登录失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息: fetches the info of the stored token and stores name, avatar, member type and
     * expiry, then marks the user data as updated. A rejected token logs out; a network error
     * keeps the session.
     */
    public static void getUserInfo() {
        try {
            if (!ResponseUtils.isLogin()) {
                return;
            }
            ReqUser req = new ReqUser();
            req.setAppId("shopee");
            req.setToken(ResponseUtils.getUserToken());
            RequestGetUserInfo.getUserInfo(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "getUserInfo error: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String rsp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(rsp)) {
                        RespUserInfoBean bean = new Gson().fromJson(rsp, RespUserInfoBean.class);
                        RespUserInfoBean.UserInfo data = bean == null ? null : bean.getData();
                        if (data != null) {
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            ResponseUtils.setUserName(data.getUserName());
                            ResponseUtils.setUserAvatar(data.getAvatar());
                            ResponseUtils.setUserDataUpdate("1");
                        }
                    } else {
                        ResponseUtils.loginOut();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
