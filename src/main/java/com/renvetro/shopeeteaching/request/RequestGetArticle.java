/*
 * Builds one GET request for a paged article list and hands it to OkHttpUtils, which runs it
 * asynchronously and reports the response text or error to the caller's StringCallback.
 */
package com.renvetro.shopeeteaching.request;

import com.renvetro.shopeeteaching.bean.req.ReqArticleBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetArticle {
    public static final String BASE_HTTP = "https://api.app.cifnews.com/support/v7.5.4/";

    /**
     * Sends a GET despite the method name; page is the only value taken from req, while subId and
     * pageKey are fixed.
     */
    public static void postData(ReqArticleBean req, StringCallback callback){
        OkHttpUtils.get().url(BASE_HTTP+"index/information")
                .addParams("subId","6")
                .addParams("pageKey","shopee")
                .addParams("page",req.getPage())
                .addHeader("token",  "")
                .build()
                .execute(callback);
    }
}
