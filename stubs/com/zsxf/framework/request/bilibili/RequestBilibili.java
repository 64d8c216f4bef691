// Stand-in for the maker's framework (not available): resolves the play URL of a "bilibili" episode.
// The backend looks the source link up (POST bilibili/playUrl); the listener runs on the main looper.
package com.zsxf.framework.request.bilibili;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.FrameworkHttp;

import okhttp3.Call;

public class RequestBilibili {

    public static void getPlayUrl(String link, final BilibiliCallBackListener listener) {
        FrameworkHttp.post("bilibili/playUrl", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                RespLoginBean resp = null;
                try {
                    resp = new Gson().fromJson(response, RespLoginBean.class);
                } catch (Exception e) {
                    // handled below
                }
                if (resp != null && "0".equals(resp.getCode())) {
                    listener.success(response);
                } else {
                    listener.fail(resp == null ? "bad reply" : resp.getMsg());
                }
            }
        }, "link", link);
    }
}
