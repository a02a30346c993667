/*
 * Converts money amounts held as strings using one shared rate, which starts at 1 and is replaced
 * by setRate. Empty or unparsable input returns an empty string in each conversion method.
 */
package com.lib.jiabao.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ConvertRateUtils {

    private static float rate = 1f;

    public static float getRate() {
        // Returns 100 divided by the stored rate, so a rate of 100 gives 1.
        return 100f / rate;
    }

    public static void setRate(float rate) {
        ConvertRateUtils.rate = rate;
    }


    /**
     * 金额convert
     */
    public static String execute(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        float result = 0;
        try {
            // Divides by the rate keeping two decimals rounded down, so "1234.567" at rate 100
            // gives 12.34; going back through float drops trailing zeros, so 12.50 prints as
            // "12.5". A zero rate makes divide throw ArithmeticException.
            BigDecimal decimal = BigDecimal.valueOf(Double.parseDouble(source));
            BigDecimal rate = BigDecimal.valueOf(ConvertRateUtils.rate);
            result = decimal.divide(rate, 2, RoundingMode.DOWN).floatValue();
        } catch (NumberFormatException e) {
            return "";
        }

        return String.valueOf(result);
    }

    /**
     * 金额multiply
     */
    public static String executeMultiply(String orginalSource) {
        if (TextUtils.isEmpty(orginalSource)) {
            return "";
        }
        float source=0;
        float result = 0;
        try {
            source= Float.parseFloat(orginalSource);
            // Multiplies by the raw rate in float and formats to two places: "12.34" at rate 100
            // gives "1234.00".
            result = source * ConvertRateUtils.rate;
        } catch (NumberFormatException e) {
            return "";
        }

        return new DecimalFormat("0.00").format(result);
    }

    /**
     * 金额multiply
     */
    public static String moneyMultiply(String orginalSource) {
        if (TextUtils.isEmpty(orginalSource)) {
            return "";
        }
        double source=0;
        double result = 0;
        try {
            source= Double.parseDouble(orginalSource);
            // Multiplies by getRate rather than the raw rate, so at rate 100 the amount is
            // unchanged.
            result = source * getRate();
        } catch (NumberFormatException e) {
            return "";
        }

        return new DecimalFormat("0.00").format(result);
    }
}
