// Stand-in for the maker's framework (not available): remote config entries by keyword (POST config/get).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    public static void getData(ReqConfig req, StringCallback callback) {
        FrameworkHttp.post("config/get", callback,
                "appId", req.getAppId(),
                "channelNumber", req.getChannelNumber(),
                "appCode", req.getAppCode(),
                "keyword", req.getKeyword(),
                "token", req.getToken(),
                "deviceNo", req.getDeviceNo());
    }
}
