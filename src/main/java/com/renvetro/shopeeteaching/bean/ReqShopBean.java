package com.renvetro.shopeeteaching.bean;

/**
 * CRM record posted as JSON by RequestShop.addData; the token also goes into the header.
 */
public class ReqShopBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
