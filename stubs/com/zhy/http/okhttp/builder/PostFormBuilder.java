// Stand-in for okhttputils (not served by any registry): POST of url-encoded form params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A null value is sent as an empty string. */
    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Throws IllegalArgumentException for a missing or malformed url. */
    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue();
            form.add(param.getKey(), value == null ? "" : value);
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        RequestHeaders.apply(request, headers);
        return new RequestCall(request.build());
    }
}
