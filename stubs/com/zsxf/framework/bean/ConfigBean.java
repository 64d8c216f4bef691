// Stand-in for the maker's framework (not available): reply of RequestConfig, parsed by Gson:
// {"code":"0","msg":"ok","data":[{keyword, configValue, remark, adType, payType, channelNumber}]}.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One config entry of the asked keyword. */
    public static class DataBean {
        private String configValue;
        private String remark;
        private String adType;
        private String payType;

        public String getConfigValue() {
            return configValue;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdType() {
            return adType;
        }

        public String getPayType() {
            return payType;
        }
    }
}
