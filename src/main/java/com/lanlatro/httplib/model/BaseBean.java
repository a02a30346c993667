/*
 * Base type for most responses, holding code, msg and an optional page number. Subclasses add
 * their own data field. Implementing Serializable lets instances go through Java serialization,
 * for example as Intent extras.
 */
package com.lanlatro.httplib.model;

import java.io.Serializable;

/**
 * 旧接口（RxJava / OkGo）响应的公共部分：code 为 0 或 200 表示成功
 */
public class BaseBean implements Serializable {

    /**
     * A primitive, so it reads 0 when never set.
     */
    private int code;
    private String msg;
    /**
     * Boxed on purpose: currPage stays null when never set, unlike code, so callers must check for
     * null before unboxing.
     */
    private Integer currPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCurrPage() {
        return currPage;
    }

    public void setCurrPage(Integer currPage) {
        this.currPage = currPage;
    }

    @Override
    public String toString() {
        // Prints only these base fields, so a subclass's data is never shown unless that subclass
        // overrides toString.
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", currPage=" + currPage +
                '}';
    }
}
