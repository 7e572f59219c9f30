/*
 * At process start, hands resources to AppContext and initialises MMKV, which KvStore needs before
 * it returns a store.
 */
package com.alvevel.usercommon

import android.app.Application
import com.tencent.mmkv.MMKV
import unnamed.AppContext

class UserCommonApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.resources = resources
        MMKV.initialize(this)
    }
}
