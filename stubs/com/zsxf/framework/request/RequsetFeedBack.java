// Stand-in for the maker's framework (not available): feedback: send one (POST feedback/add) and list this device's (POST feedback/list).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.req.ReqFeedBackList;

public class RequsetFeedBack {

    public static void addData(ReqFeedBack req, StringCallback callback) {
        FrameworkHttp.post("feedback/add", callback,
                "app_id", req.getApp_id(),
                "appId", req.getAppId(),
                "phone_num", req.getPhone_num(),
                "feed_back", req.getFeed_back(),
                "imei", req.getImei(),
                "token", req.getToken(),
                "channelNumber", req.getChannelNumber(),
                "appCode", req.getAppCode());
    }

    public static void getData(ReqFeedBackList req, StringCallback callback) {
        FrameworkHttp.post("feedback/list", callback,
                "appId", req.getAppId(),
                "imei", req.getImei(),
                "token", req.getToken(),
                "pageIndex", req.getPageIndex(),
                "pageSize", req.getPageSize());
    }
}
