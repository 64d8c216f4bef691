// Stand-in for the maker's framework (not available): answer of RequestBilibili.getPlayUrl.
package com.zsxf.framework.request.bilibili;

public interface BilibiliCallBackListener {

    /** The reply JSON (RespLoginBean: code "0", data = play URL). */
    void success(String response);

    /** Why no play URL came back. */
    void fail(String error);
}
