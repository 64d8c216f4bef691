// Stand-in for okhttputils (not served by any registry): shared header handling of the builders.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.Request;

final class RequestHeaders {

    private RequestHeaders() {
    }

    /** Adds the headers; a null value is sent as an empty one. */
    static void apply(Request.Builder request, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String value = header.getValue();
            request.header(header.getKey(), value == null ? "" : value);
        }
    }
}
