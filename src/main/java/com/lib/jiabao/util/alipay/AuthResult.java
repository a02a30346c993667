/*
 * Turns the Map from an Alipay auth call into fields. The constructor copies resultStatus, result
 * and memo. It then splits result on & and takes auth_code, result_code and alipay_open_id from
 * its key=value pairs, with the surrounding quotes removed if asked. Keys that are missing leave
 * their fields null.
 */
package com.lib.jiabao.util.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 Map）
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets 去掉取值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored. TextUtils.equals also handles a null key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without result, the three fields taken from it stay null.
        if (result == null) {
            return;
        }
        // Example: result a=1&auth_code="x1" with removeBrackets true gives authCode x1.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    private String removeBrackets(String str, boolean remove) {
        // At most one quote is removed from each end, and only when remove is true and str is not
        // empty.
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                // replaceFirst reads its first argument as a regex, where a quote is an ordinary
                // literal character.
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    /**
     * 结果码，"9000" 为请求成功
     */
    public String getResultStatus() {
        return resultStatus;
    }


    /**
     * "200" 为授权成功
     */
    public String getResultCode() {
        return resultCode;
    }


    @Override
    public String toString() {
        // alipayOpenId and resultCode are not part of this text.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
