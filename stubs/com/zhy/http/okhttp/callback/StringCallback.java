// Stand-in for okhttputils (not served by any registry): receives a request's body as a String,
// or the error, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Network failure, non-2xx status (IOException "HTTP <code>") or unreadable body. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
