// Stand-in for the maker's framework (not available): a reply whose data is one string:
// the token of RequestLogin.login, or the play URL of RequestBilibili.getPlayUrl.
package com.zsxf.framework.bean.resp;

public class RespLoginBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
