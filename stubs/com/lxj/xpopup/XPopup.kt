// Stand-in for XPopup's builder (com.lxj.xpopup, not served): a loading popup is a spinner and
// its title on a dimmed layer over the activity.
package com.lxj.xpopup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView

class XPopup {

    class Builder(private val context: Context) {

        fun asLoading(title: CharSequence): BasePopupView = BasePopupView(context as Activity) {
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isClickable = true
                setBackgroundColor(0x99000000.toInt())
                addView(ProgressBar(context))
                addView(TextView(context).apply { text = title; setTextColor(Color.WHITE) })
            }
        }
    }
}
