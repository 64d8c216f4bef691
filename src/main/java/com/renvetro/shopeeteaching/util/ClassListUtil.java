package com.renvetro.shopeeteaching.util;

import android.util.Log;

import com.google.gson.Gson;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.List;

import okhttp3.Call;

/**
 * 课程列表: fetches the whole free (823) or VIP (3075) course list, so a saved record or search
 * hit can be matched to its course by video id.
 */
public class ClassListUtil {
    private static final String TAG = "ClassListUtil";

    public interface ListListener {
        void success(List<VideoInfoBean> list);
    }

    /**
     * The listener is called only with a successful, non-empty reply.
     */
    public static void getVideoList(boolean isFree, ListListener listener) {
        try {
            ReqVideoBean req = new ReqVideoBean();
            req.setAppId("shopee");
            req.setCategoryId(isFree ? "823" : "3075");
            req.setOrderBy("1");
            req.setPageIndex("1");
            // 一次取全
            req.setPageSize("1000");
            RequestGetVideo.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String rsp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(rsp)) {
                        RespVideoBean bean = new Gson().fromJson(rsp, RespVideoBean.class);
                        if (bean != null && bean.getRows() != null && listener != null) {
                            listener.success(bean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
