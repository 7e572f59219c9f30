// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served): lays the popup's view over
// the activity. show() and dismiss() may be called from any thread; both run, in call order,
// on the main thread.
package com.lxj.xpopup.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

open class BasePopupView(private val activity: Activity, private val createView: () -> View) {

    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null

    fun show(): BasePopupView {
        handler.post {
            if (view == null && !activity.isFinishing) {
                view = createView()
                activity.addContentView(view, ViewGroup.LayoutParams(-1, -1))
            }
        }
        return this
    }

    fun dismiss() {
        handler.post {
            (view?.parent as? ViewGroup)?.removeView(view)
            view = null
        }
    }
}
