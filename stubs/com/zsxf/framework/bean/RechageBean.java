// Stand-in for the maker's framework (not available): one product of RespRechageBean (membership or paid service).
// signType 1 means an Alipay auto-renew product.
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String name;
    private double price;
    private double salePrice;
    private Integer signType;
    private String singleAmount;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getSingleAmount() {
        return singleAmount;
    }
}
