// Stand-in for the maker's framework (not available): the one place where the framework's requests go out.
// Every request is a form POST through okhttputils to BASE + path; the reply reaches the
// StringCallback on the main looper. The okhttputils.redirect system property sends it to the
// local backend stand-in (stubs/backend/BackendServer).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

public final class FrameworkHttp {

    /** Base address of the maker's backend. */
    public static final String BASE = "https://api.zsxf.example/";

    private FrameworkHttp() {
    }

    /**
     * Posts the pairs key1, value1, key2, value2 ... as form params (null values are left out).
     */
    public static void post(String path, StringCallback callback, String... keyValues) {
        PostFormBuilder builder = OkHttpUtils.post().url(BASE + path);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                builder.addParams(keyValues[i], keyValues[i + 1]);
            }
        }
        builder.build().execute(callback);
    }
}
