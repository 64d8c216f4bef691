package com.renvetro.shopeeteaching.bean;

/**
 * EventBus message between screens, e.g. code "paySuccess" after a WeChat payment.
 */
public class MessageEvent {

    private final String code;
    private final String message;

    public MessageEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
