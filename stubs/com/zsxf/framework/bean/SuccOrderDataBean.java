// Stand-in for the maker's framework (not available): reply of RequestGetOrderInfo.getSuccListData (paged rows).
package com.zsxf.framework.bean;

import java.util.List;

public class SuccOrderDataBean {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }
}
