/*
 * Sets an activity window's status bar to the given colour.
 */
package com.base.library.util

import android.app.Activity

object StatusBarHelper {

    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
