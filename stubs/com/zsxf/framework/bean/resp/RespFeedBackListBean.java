// Stand-in for the maker's framework (not available): reply of RequsetFeedBack.getData: {"code","msg","total":"n","rows":[FeedBackBean]}.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class RespFeedBackListBean {
    private String code;
    private String total;
    private List<FeedBackBean> rows;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public List<FeedBackBean> getRows() {
        return rows;
    }
}
