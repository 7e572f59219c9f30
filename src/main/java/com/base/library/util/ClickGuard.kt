package com.base.library.util

/**
 * Drops a click that comes 1 to 99 ms after the previous one.
 */
object ClickGuard {

    var lastClickTime: Long = 0

    fun guard(action: () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime in 1L until 100L) {
            return
        }
        lastClickTime = currentTimeMillis
        action()
    }
}
