// Stand-in for the maker's framework (not available): outcome of an Alipay payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {

    void success(Object result);

    void error(Object result);
}
