// Stand-in for the maker's framework (not available): reply of RequestGetVideo.getData: {"code","msg","total","rows":[VideoInfoBean]}.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class RespVideoBean {
    private String code;
    private String msg;
    private int total;
    private List<VideoInfoBean> rows;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<VideoInfoBean> getRows() {
        return rows;
    }
}
