// Stand-in for the maker's framework (not available): reply of RequestConfig, parsed by Gson:
// {"code":"0","msg":"ok","data":[{keyword, configValue, remark, adType, payType, channelNumber}]}.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One config entry of the asked keyword. */
    public static class DataBean {
        private String keyword;
        private String configValue;
        private String remark;
        private String adType;
        private String payType;
        private String channelNumber;

        public String getKeyword() {
            return keyword;
        }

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

        public String getChannelNumber() {
            return channelNumber;
        }
    }
}
