// Stand-in for the maker's framework (not available): reply of RequestGetVideo.geVideoExt: {"code","msg","total","rows":[VideoExtBean]}.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class RespVideoExtBean {
    private List<VideoExtBean> rows;

    public List<VideoExtBean> getRows() {
        return rows;
    }
}
