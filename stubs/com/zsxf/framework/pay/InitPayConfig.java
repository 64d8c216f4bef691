// Stand-in for the maker's framework (not available): which payment channels are set up.
// In the billing stand-in: no WeChat SDK (in-app WeChat pay off), WeChat H5 pay and Alipay on;
// both only ever end unpaid.
package com.zsxf.framework.pay;

public class InitPayConfig {

    /** WeChat sign-in ready (set by the app once initialised). */
    public static boolean WX_LOGIN_INIT_FLAG = false;
    /** In-app WeChat pay (SDK) ready. */
    public static boolean WX_INIT_FLAG = false;
    /** WeChat H5 pay (web page) ready. */
    public static boolean WX_H5_INIT_FLAG = true;
    /** Alipay ready. */
    public static boolean ALI_INIT_FLAG = true;

    private InitPayConfig() {
    }
}
