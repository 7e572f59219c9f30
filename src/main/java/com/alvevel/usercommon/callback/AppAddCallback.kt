package com.alvevel.usercommon.callback

import android.app.Activity
import com.alvevel.usercommon.adapter.AppAdapter

/**
 * Picks or unpicks the tapped app in the picker of [activity].
 */
class AppAddCallback(val activity: Activity) {

    fun onAppClick(adapter: AppAdapter, position: Int) {
        val appEntity = adapter.getItem(position)
        appEntity.selected = !appEntity.selected
        adapter.notifyItemChanged(position)
    }
}
