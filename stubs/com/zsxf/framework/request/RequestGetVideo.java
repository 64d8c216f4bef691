// Stand-in for the maker's framework (not available): course lists (POST video/list) and their episodes (POST video/ext).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

public class RequestGetVideo {

    /** Videos of a category (and its sub-categories), filtered by search text, paged. */
    public static void getData(ReqVideoBean req, StringCallback callback) {
        FrameworkHttp.post("video/list", callback,
                "appId", req.getAppId(),
                "categoryId", req.getCategoryId(),
                "orderBy", req.getOrderBy(),
                "pageIndex", req.getPageIndex(),
                "pageSize", req.getPageSize(),
                "searchVal", req.getSearchVal(),
                "videoType", req.getVideoType());
    }

    /** Episodes of one video, or of a whole category ("" or "0" as video id), by search text. */
    public static void geVideoExt(ReqVideoExtBean req, StringCallback callback) {
        FrameworkHttp.post("video/ext", callback,
                "appId", req.getAppId(),
                "categoryId", req.getCategoryId(),
                "searchVal", req.getSearchVal(),
                "videoId", req.getVideoId());
    }
}
