/*
 * Immutable event holding one integer code, fixed at construction and read back through getCode.
 */
package com.lib.jiabao.event;

/**
 * 预约信息填写变化的事件，code 200 表示有变化
 */
public class AppointmentTextEvent {
    private final int code;

    public AppointmentTextEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
