/*
 * Keeps one LiveData per key, created on first request under a lock, so every caller asking for
 * the same key shares it. Each instance counts its setValue calls. observe wraps the observer so
 * that it only fires once the count has moved past its value at registration.
 */
package com.calnevik.modulebase.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 基于 LiveData 的事件总线：同一个 key 共用一个 LiveData；
 * 注册时已有的值不会发给新的观察者（不粘性），只收注册之后发出的事件
 */
object LiveDataBus {

    private val bus = HashMap<String, BusMutableLiveData<Any>>()

    @JvmStatic
    fun get() = this

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> = with(key) as MutableLiveData<T>

    @Synchronized
    fun with(key: String): MutableLiveData<Any> = bus.getOrPut(key) { BusMutableLiveData() }

    private class BusMutableLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val start = version
            super.observe(owner, Observer<T> { if (version > start) observer.onChanged(it) })
        }
    }
}
