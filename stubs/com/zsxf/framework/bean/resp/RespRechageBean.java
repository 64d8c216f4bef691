// Stand-in for the maker's framework (not available): reply of RequestGetProductInfo.getData: {"code","msg","data":[RechageBean]}.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
