// Stand-in for the maker's framework (not available): the user of a token (POST user/info).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser req, StringCallback callback) {
        FrameworkHttp.post("user/info", callback,
                "appId", req.getAppId(),
                "token", req.getToken());
    }
}
