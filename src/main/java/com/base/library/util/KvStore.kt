package com.base.library.util

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store; null until the Application has initialised MMKV.
 */
object KvStore {

    val mmkv: MMKV?
        get() = MMKV.defaultMMKV()

    fun get(key: String): String {
        return mmkv?.decodeString(key, "") ?: ""
    }

    fun put(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    fun put(key: String, value: String) {
        mmkv?.encode(key, value)
    }
}
