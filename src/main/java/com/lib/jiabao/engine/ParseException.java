/*
 * Checked exception for response content that cannot be parsed, carrying only a message.
 */
package com.lib.jiabao.engine;

/**
 * 接口返回内容无法解析时抛出
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
