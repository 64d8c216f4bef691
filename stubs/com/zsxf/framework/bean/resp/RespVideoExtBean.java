// Stand-in for the maker's framework (not available): reply of RequestGetVideo.geVideoExt: {"code","msg","total","rows":[VideoExtBean]}.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class RespVideoExtBean {
    private String code;
    private String msg;
    private int total;
    private List<VideoExtBean> rows;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<VideoExtBean> getRows() {
        return rows;
    }
}
