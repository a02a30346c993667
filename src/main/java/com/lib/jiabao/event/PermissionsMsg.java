/*
 * Immutable event carrying one integer result code, fixed when the object is built.
 */
package com.lib.jiabao.event;

/**
 * 权限申请结果的事件，code 101 表示定位权限已获得
 */
public class PermissionsMsg {
    private final int code;

    public PermissionsMsg(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
