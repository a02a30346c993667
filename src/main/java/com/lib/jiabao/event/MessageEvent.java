/*
 * Immutable event holding one integer code set in the constructor.
 */
package com.lib.jiabao.event;

/**
 * 消息状态变化（如全部已读）的事件，收到后刷新消息列表
 */
public class MessageEvent {
    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
