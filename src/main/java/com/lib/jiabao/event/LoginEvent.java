/*
 * Immutable event holding one integer code, set once in the constructor.
 */
package com.lib.jiabao.event;

/**
 * 登录结果的事件，code 110 表示登录成功
 */
public class LoginEvent {
    private final int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
