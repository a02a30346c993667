package com.lanlatro.httplib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;

/**
 * 请求与密码的处理
 */
public class EncryptionUtil {

    /**
     * 32 位小写 MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以原请求为底构建新请求，地址、参数和请求体原样保留，调用方在其上追加请求头
     */
    public static Request.Builder newRequestBuilder(Request request) {
        return request.newBuilder();
    }
}
