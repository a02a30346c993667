/*
 * Validates a real-name pair. checkName accepts only Han characters in U+4E00 to U+9FA5,
 * optionally split by middle dots, and requires 2 to 15 characters once the dots are removed.
 * checkIdCardNum trims and upper-cases the input. It then checks the shape, the two-digit region
 * prefix, the embedded birth date and the final check character, in that order, and returns false
 * at the first failure.
 */
package com.calnevik.modulebase.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 实名认证的姓名与身份证号校验
 */
object CheckIdCardUtil {

    //加权因子
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    //校验码，按加权和除以 11 的余数取
    private val CHECK_CODES = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')
    //省级行政区代码（前两位）
    private val PROVINCE_CODES = setOf(
        11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46,
        50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 83
    )

    /**
     * 中文姓名：2 到 15 个汉字，少数民族姓名中间可有间隔点“·”
     */
    fun checkName(name: String?): Boolean {
        if (name == null) return false
        return Regex("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$").matches(name)
                && name.replace("·", "").length in 2..15
    }

    /**
     * 18 位居民身份证号：地区码、出生日期与末位校验码都正确
     */
    fun checkIdCardNum(idCard: String?): Boolean {
        if (idCard == null) return false
        val id = idCard.trim().uppercase(Locale.ROOT)
        // The pattern requires a first digit of 1 to 9, then 16 digits, then a digit or X; a
        // lower-case x has already been upper-cased.
        if (!Regex("^[1-9]\\d{16}[0-9X]$").matches(id)) return false
        if (id.substring(0, 2).toInt() !in PROVINCE_CODES) return false
        if (!checkBirthday(id.substring(6, 14))) return false
        var sum = 0
        for (i in 0 until 17) {
            // Each of the first 17 digits is multiplied by its weight. A sum with remainder 2 mod
            // 11, for example, requires X as the last character.
            sum += (id[i] - '0') * WEIGHTS[i]
        }
        return CHECK_CODES[sum % 11] == id[17]
    }

    /**
     * 出生日期是真实存在的日期，且不晚于今天、不早于 1900 年
     */
    private fun checkBirthday(yyyyMMdd: String): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        // Strict parsing rejects impossible days, such as a 30th of February, instead of rolling
        // them into the next month.
        format.isLenient = false
        val birthday = try {
            format.parse(yyyyMMdd)
        } catch (e: ParseException) {
            return false
        } ?: return false
        val calendar = Calendar.getInstance()
        calendar.time = birthday
        return calendar.get(Calendar.YEAR) >= 1900 && !birthday.after(Calendar.getInstance().time)
    }
}
