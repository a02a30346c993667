/*
 * Names a few fixed int values so callers avoid bare literals.
 */
package com.lanlatro.httplib.utils;

/**
 * 常用int值
 */
public class ConstantIntValue {

    public static final int TWO_HUNDRED = 200;
    public static final int FOUR_HUNDRED_ONE = 401;
    public static final int ZERO = 0;


}
