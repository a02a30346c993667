/*
 * Immutable event bundling a status code, a target page index and a source value; all three are
 * fixed at construction and exposed only through getters.
 */
package com.lib.jiabao.event;

/**
 * 切换首页 Tab 的事件：code 200 时切到第 num 页，origin 为来源
 */
public class MainViewPagerEvent {
    private final int code;
    private final int num;
    private final int origin;

    public MainViewPagerEvent(int code, int num, int origin) {
        this.code = code;
        this.num = num;
        this.origin = origin;
    }

    public int getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }

    public int getOrigin() {
        return origin;
    }
}
