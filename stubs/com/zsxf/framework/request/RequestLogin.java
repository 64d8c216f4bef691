// Stand-in for the maker's framework (not available): sign-in with a third-party account (POST user/login).
// Reply {"code":"0","msg":"ok","data":"<token>"} (RespLoginBean); the backend creates the user
// on the first sign-in of an account.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {

    public static void login(ReqLoginBean req, StringCallback callback) {
        FrameworkHttp.post("user/login", callback,
                "accountType", req.getAccountType(),
                "loginAccount", req.getLoginAccount(),
                "nickName", req.getNickName(),
                "avatar", req.getAvatar(),
                "sex", req.getSex());
    }
}
