// Stand-in for the maker's framework (not available): unwraps a backend reply.
// The backend stand-in sends plain JSON, so the body is handed back as it is.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {

    private ResponseBaseUtils() {
    }

    public static String getRealResponse(String response) {
        return response;
    }
}
