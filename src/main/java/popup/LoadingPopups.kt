/*
 * Builds a titled loading popup for an activity without showing it; the caller calls show().
 */
package popup

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

object LoadingPopups {

    fun create(activity: Activity, title: String): BasePopupView {
        return XPopup.Builder(activity).asLoading(title)
    }
}
