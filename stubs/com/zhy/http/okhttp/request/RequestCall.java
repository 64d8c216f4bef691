// Stand-in for okhttputils (not served by any registry): runs one built request with okhttp3
// (enqueue) and delivers the result to the StringCallback on the main looper, with id 0.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    /**
     * Every callback gets id 0, where okhttputils passes the id set on the request builder, which
     * is 0 unless it was set.
     */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(main, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    final String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status gives an IOException whose message is "HTTP <code>",
                        // unlike the message okhttputils uses; the body has already been read at
                        // this point.
                        deliverError(main, callback, call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if (callback != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(text, ID);
                            }
                        });
                    }
                } catch (Exception e) {
                    deliverError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(Handler main, final StringCallback callback, final Call call,
                                     final Exception e) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
