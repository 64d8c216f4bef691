/*
 * Two static helpers post form parameters to the same endpoint path and return the result
 * asynchronously through the given StringCallback. postData copies appId and the paging values
 * from the bean as they are. material fixes appId and deviceValue, converts the paging values with
 * String.valueOf, and reads its token from SPUtils storage.
 */
package com.renvetro.shopeeteaching.request;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.bean.TaobaoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetTaobaoList {
    public static final String BASE_HTTP = "https://backend.example/api/";

    /**
     * Paging values pass through exactly as the bean's getters return them, and the token header
     * is fixed rather than looked up.
     */
    public static void postData(TaobaoBean req, StringCallback callback){
        OkHttpUtils.post().url(BASE_HTTP+"taobao/material")
                .addParams("appId",req.getAppId())
                .addParams("adzoneId","YOUR_ADZONE_ID")
                .addParams("materialId",req.getMaterialId())
                .addParams("page_index",req.getPageIndex())
                .addParams("page_size",req.getPageSize())
                .addHeader("token",  "")
                .build()
                .execute(callback);
    }

    /**
     * Reads page_index and page_size through different getters than postData, so the two helpers
     * can send different values for the same bean.
     */
    public static void material(TaobaoBean req, StringCallback callback){
        OkHttpUtils.post().url(BASE_HTTP+"taobao/material")
                .addParams("appId","shopee")
                .addParams("deviceValue","")
                .addParams("adzoneId","YOUR_ADZONE_ID")
                .addParams("materialId",req.getMaterialId())
                .addParams("page_index",String.valueOf(req.getPage_index()))
                .addParams("page_size",String.valueOf(req.getPage_size()))
                .addHeader("token",SPUtils.getInstance().getString("login_token",""))
                .build()
                .execute(callback);
    }
}
