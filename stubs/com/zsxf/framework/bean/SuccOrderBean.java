// Stand-in for the maker's framework (not available): one recent paid order shown in the VIP page flipper.
package com.zsxf.framework.bean;

public class SuccOrderBean {
    private String userName;
    private String times;
    private String name;
    private String avatar;

    public String getUserName() {
        return userName;
    }

    /** How long ago the order was paid, e.g. "5分钟前". */
    public String getTimes() {
        return times;
    }

    /** Name of the product bought. */
    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
