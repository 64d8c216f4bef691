/*
 * Serializes the whole ReqShopBean with Gson and posts it as a JSON body, returning the outcome
 * asynchronously through the caller's StringCallback.
 */
package com.renvetro.shopeeteaching.request;

import com.google.gson.Gson;
import com.renvetro.shopeeteaching.bean.ReqShopBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.MediaType;

public class RequestShop {

    public static void addData(ReqShopBean req, StringCallback callback){
        String json = new Gson().toJson(req);
        // The bean's token goes into the header only when EmptyUtils judges it non-empty;
        // otherwise the fallback after the colon is sent.
        OkHttpUtils.postString().url("https://backend.example:8088/api/crm/add")
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .addHeader("token", EmptyUtils.isNotEmpty(req.getToken())?req.getToken():"")
                .build()
                .execute(callback);
    }

}
