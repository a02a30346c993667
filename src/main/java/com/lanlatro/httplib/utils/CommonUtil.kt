package com.lanlatro.httplib.utils

import java.lang.reflect.ParameterizedType

object CommonUtil {
    /**
     * 取对象所在类继承链上第一个泛型参数的类型，如 BaseLifeCycleActivity<LoginViewModel> 的 LoginViewModel
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getClass(t: Any): Class<T>? {
        var cls: Class<*>? = t.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments[0]
                if (arg is Class<*>) return arg as Class<T>
            }
            cls = cls.superclass
        }
        return null
    }
}
