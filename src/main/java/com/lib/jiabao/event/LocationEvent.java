/*
 * Immutable event built with a code and a message, both fixed at construction.
 */
package com.lib.jiabao.event;

/**
 * 定位更新的事件
 */
public class LocationEvent {
    private final int code;
    private final String msg;

    public LocationEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
