package com.lanlatro.httplib.net;

/**
 * 请求失败：服务端返回的非成功 code，或由 ExceptionHandle 转换的网络、解析异常
 */
public class OkHttpException extends Exception {

    private final int ecode;
    private final String emsg;
    private final String edetail;

    public OkHttpException(int ecode, String emsg, String edetail) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
        this.edetail = edetail;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }

    public String getEdetail() {
        return edetail;
    }
}
