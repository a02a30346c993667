/*
 * Static number helpers: a display formatter that truncates to two decimals through BigDecimal,
 * and a bounded random integer drawn from one shared Random.
 */
package com.lib.jiabao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 数值工具
 */
public class MathTool {

    private static final Random RANDOM = new Random();

    /**
     * 金额、数量的显示：向下保留两位小数并去掉末尾的 0，如 "12.567" 显示 "12.56"、"3.00" 显示 "3"
     *
     * @throws NumberFormatException 不是数字时
     */
    public static String floor(String value) {
        // FLOOR rounds toward negative infinity, so "-1.231" gives "-1.24". toPlainString prints
        // "10.00" as "10" instead of the "1E+1" that stripTrailingZeros alone would produce.
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.FLOOR).stripTrailingZeros().toPlainString();
    }

    public static String floor(double value) {
        // String.valueOf can give exponent form such as "1.0E-5". BigDecimal parses it, and that
        // value floors to "0".
        return floor(String.valueOf(value));
    }

    /**
     * [0, bound) 内的随机整数
     */
    public static int getRandom(int bound) {
        // bound must be positive, because Random.nextInt throws IllegalArgumentException
        // otherwise.
        return RANDOM.nextInt(bound);
    }
}
