/*
 * Keeps the signed-in user's state in the shared key-value store, with helpers that read it, test
 * server replies and refresh it from the server. Most getters and setters map one-to-one onto a
 * stored key such as the token, user type, name, avatar or expiry date. The login, VIP and expiry
 * checks are computed from those same keys. updateLogin sends the stored token; a successful reply
 * overwrites type, expiry, name and avatar, and any failure calls loginOut.
 */
package com.renvetro.shopeeteaching.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.base.DateUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.EmptyUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseUtils {
    /**
     * 判断状态
     */
    public static boolean isSuccess(String response) {
        // Returns true only when the reply is non-empty, parses as RespCommon and has the code
        // string "0". An empty reply, malformed JSON or any other code gives false, and parse
        // errors are printed rather than thrown.
        boolean isSuccess = false;
        try {
            if (!EmptyUtils.isEmpty(response)) {
                RespCommon resp = new Gson().fromJson(response, RespCommon.class);
                if ("0".equals(resp.getCode())) {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 获取token
     */
    public static String getUserToken() {
        return SPUtils.getInstance().getString("login_token", "");
    }

    /**
     * 设置token
     */
    public static void setUserToken(String token) {
        SPUtils.getInstance().put("login_token", token);
    }

    /**
     * 获取是否登录
     */
    public static boolean isLogin() {
        boolean isLogin = false;
        // Login state comes only from a non-empty stored token; no expiry or server check happens
        // here.
        if (EmptyUtils.isNotEmpty(SPUtils.getInstance().getString("login_token", ""))) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 设置用户权限
     */
    public static void setUserType(String userType) {
        SPUtils.getInstance().put("user_type", userType);
    }


    /**
     * 获取用户名
     */
    public static String getUserName() {
        return SPUtils.getInstance().getString("user_name", "");
    }

    /**
     * 设置用户名
     */
    public static void setUserName(String userName) {
        SPUtils.getInstance().put("user_name", userName);
    }

    /**
     * 获取用户头像
     */
    public static String getUserAvatar() {
        return SPUtils.getInstance().getString("user_avatar", "");
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put("user_avatar", avatar);
    }

    /**
     * 设置到期时间
     */
    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put("expires_date", expiresDate);
    }

    /**
     * 获取到期时间
     */
    public static String getExpiresDate(String format) {
        String result = "";
        try {
            // Returns an empty string when no expiry is stored or when reformatting with the given
            // pattern throws.
            String expiresDate = SPUtils.getInstance().getString("expires_date");
            if (EmptyUtils.isNotEmpty(expiresDate)) {
                result = DateUtils.dateToString(expiresDate, format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取直播数据
     */
    public static String getLive() {
        return SPUtils.getInstance().getString("live", "");
    }

    /**
     * 设置直播数据
     */
    public static void setLive(String live) {
        SPUtils.getInstance().put("live", live);
    }

    /**
     * 获取距到期的天数
     */
    public static String getExpiresDateDays() {
        String result = "0";
        try {
            // Formats the stored expiry into this exact pattern and parses it back with the same
            // pattern, so the two steps must agree. If no date is stored, or either step fails,
            // the result stays "0".
            String expiresDate = getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if (EmptyUtils.isNotEmpty(expiresDate)) {
                Date endDate = DateUtils.parseDate(expiresDate, "yyyy-MM-dd HH:mm:ss");
                Date nowDate = new Date();
                result = String.valueOf(DateUtils.differentDays(nowDate, endDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否是Vip用户
     */
    public static boolean isVipUser() {
        boolean isVipUser = false;
        String user_type = SPUtils.getInstance().getString("user_type", "");
        // Only the exact string "1" counts as VIP. loginOut writes "0", so right after loginOut
        // this returns false.
        if (EmptyUtils.isNotEmpty(user_type) && "1".equals(user_type)) {
            isVipUser = true;
        }

        return isVipUser;
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        // Clears only the token, type and expiry; the stored name and avatar stay until they are
        // overwritten.
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }

    /**
     * 更新用户信息
     */
    public static void updateLogin() {
        // This try covers only building and sending the request. The callbacks run later and fall
        // outside it.
        try {
            // Does nothing without a stored token; the request carries the app id shopee and that
            // token.
            if (isLogin()) {
                ReqUser requestUser = new ReqUser();
                requestUser.setAppId("shopee");
                requestUser.setToken(getUserToken());
                RequestGetUserInfo.getUserInfo(requestUser, new StringCallback() {
                    // Any network error logs the user out locally, so a temporary outage also
                    // clears the token.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // ResponseBaseUtils unwraps the raw reply first. Success is judged on the
                        // unwrapped text, and only then is that text parsed as RespUserInfoBean.
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = respUserInfoBean.getData();
                            setUserType(data.getUserType());
                            setExpiresDate(data.getEndDate());
                            setUserName(data.getUserName());
                            setUserAvatar(data.getAvatar());
                        } else {
                            loginOut();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    public static ReqLoginBean getUserInfo(Map<String, String> userData, String type) {
        ReqLoginBean requestLoginBean = new ReqLoginBean();
        // Reads the uid, gender, iconurl and screen_name entries; a missing key yields null, which
        // is passed on unchanged.
        String openId = userData.get("uid");
        String gender = userData.get("gender");
        String avatar = userData.get("iconurl");
        String nickName = userData.get("screen_name");
        requestLoginBean.setAccountType(type);
        requestLoginBean.setAvatar(avatar);
        requestLoginBean.setLoginAccount(openId);
        requestLoginBean.setNickName(nickName);
        // Maps gender text 男 to "0", 女 to "1", and anything else, null included, to "2".
        if ("男".equals(gender)) {
            requestLoginBean.setSex("0");
        } else if ("女".equals(gender)) {
            requestLoginBean.setSex("1");
        } else {
            requestLoginBean.setSex("2");
        }
        return requestLoginBean;
    }

    /**
     * 清空用户数据来源
     */
    public static void clearUserDataUpdate() {
        SPUtils.getInstance().put("user_data_update", "0");
    }

    /**
     * 是否是用户更新
     */
    public static boolean isUserDataUpdate() {
        boolean result = false;
        // The update flag defaults to "0", so only an explicit "1" written through
        // setUserDataUpdate makes this true.
        if ("1".equals(SPUtils.getInstance().getString("user_data_update", "0"))) {
            result = true;
        }
        return result;
    }

    /**
     * 设置用户数据来源
     */
    public static void setUserDataUpdate(String value) {
        SPUtils.getInstance().put("user_data_update", value);
    }


    /**
     * 是否已经同意协议
     */
    public static boolean isAgreement() {
        boolean result = false;
        // Agreement is read from the ysxy key and counts only when it is "1"; nothing in this
        // class writes that key.
        if ("1".equals(SPUtils.getInstance().getString("ysxy", "0"))) {
            result = true;
        }
        return result;
    }

}
