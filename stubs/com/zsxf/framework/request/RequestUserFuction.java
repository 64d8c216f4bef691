// Stand-in for the maker's framework (not available): end date of a paid function of the user (POST user/function).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction req, StringCallback callback) {
        FrameworkHttp.post("user/function", callback,
                "appId", req.getAppId(),
                "token", req.getToken(),
                "productCode", req.getProductCode());
    }
}
