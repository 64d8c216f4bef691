// Stand-in for the maker's framework (not available): orders: create one (POST order/create, it starts unpaid)
// and the recent paid orders (POST order/succList, paged).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean req, StringCallback callback) {
        FrameworkHttp.post("order/create", callback,
                "appId", req.getAppId(),
                "token", req.getToken(),
                "channelNumber", req.getChannelNumber(),
                "productId", req.getProductId(),
                "payType", String.valueOf(req.getPayType()));
    }

    public static void getSuccListData(ReqOrderBean req, StringCallback callback) {
        FrameworkHttp.post("order/succList", callback,
                "appId", req.getAppId(),
                "pageIndex", req.getPageIndex(),
                "pageSize", req.getPageSize());
    }
}
