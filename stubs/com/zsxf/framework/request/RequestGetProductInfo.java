// Stand-in for the maker's framework (not available): products for sale by code and use type (POST product/list).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean req, StringCallback callback) {
        FrameworkHttp.post("product/list", callback,
                "appId", req.getAppId(),
                "platform", req.getPlatform(),
                "productCode", req.getProductCode(),
                "useType", req.getUseType());
    }
}
