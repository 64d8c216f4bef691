// Stand-in for okhttputils (not served by any registry): POST of one string body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;
    private MediaType mediaType;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    /** Content type of the body; text/plain (utf-8) when not set. */
    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Throws IllegalArgumentException for a missing or malformed url. */
    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : TEXT_PLAIN,
                content == null ? "" : content);
        Request.Builder request = new Request.Builder().url(url).post(body);
        RequestHeaders.apply(request, headers);
        return new RequestCall(request.build());
    }
}
