/*
 * Robolectric tests of the mode switch screen and its app picker, driven through views and
 * activity results as a user would drive them. The first checks the empty list and the default
 * smart-mode mark. It then checks that picking global mode stores 1 under last_selected_mode,
 * returns it and finishes. The second installs packages and saves one app, then opens the picker
 * from the edit button. It adds another app and feeds the picker's result back to the mode switch.
 */
package com.alvevel.usercommon

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alvevel.usercommon.ui.AddAppActivity
import com.alvevel.usercommon.ui.ModeSwitchActivity
import com.base.library.util.KvStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.misatia.scommon.entity.AppEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModeSwitchActivityTest {

    /**
     * Both screens keep their apps in a quick adapter on R.id.rv, and the holder type is not
     * needed, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun apps(activity: Activity) =
        activity.findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<AppEntity, *>

    private fun install(packageName: String, flags: Int) {
        val packageInfo = PackageInfo().apply {
            this.packageName = packageName
            // The flags on ApplicationInfo decide whether the package counts as a system app, for
            // example FLAG_SYSTEM below.
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.flags = flags }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(packageInfo)
    }

    @Test
    fun emptyListAndSmartModeMarkedThenGlobalIsStoredAndReturned() {
        val modeSwitch = Robolectric.buildActivity(ModeSwitchActivity::class.java).setup().get()
        assertTrue(apps(modeSwitch).hasEmptyView())
        val smartIcon = modeSwitch.findViewById<ImageView>(R.id.iv_smart_mode).drawable
        val globalIcon = modeSwitch.findViewById<ImageView>(R.id.iv_global_mode).drawable
        // createdFromResId tells which drawable resource each icon was built from, so the marked
        // state is checked without comparing bitmaps.
        assertEquals(R.drawable.ic_mode_selected, shadowOf(smartIcon).createdFromResId)
        assertEquals(R.drawable.ic_mode_unselected, shadowOf(globalIcon).createdFromResId)

        tap(modeSwitch.findViewById(R.id.scl_global_mode))
        // Reading the store directly shows the choice persists, not only that it was returned.
        assertEquals(1, KvStore.mmkv!!.decodeInt("last_selected_mode", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(modeSwitch).resultCode)
        assertEquals(1, shadowOf(modeSwitch).resultIntent.getIntExtra("last_selected_mode", 0))
        assertTrue(modeSwitch.isFinishing)
    }

    @Test
    fun pickerAddsPickedAppToSavedOnesAndModeSwitchShowsThem() {
        // One system app, one already saved and one new: only the new one should be offered.
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.saved", 0)
        install("com.example.other", 0)
        KvStore.put("add_app_list", """[{"packageName":"com.example.saved","appName":"Saved"}]""")
        val modeSwitch = Robolectric.buildActivity(ModeSwitchActivity::class.java).setup().get()
        tap(modeSwitch.findViewById(R.id.sbtn_edit))
        // Edit starts the picker for a result, and that same intent builds the picker activity
        // below.
        val started = shadowOf(modeSwitch).nextStartedActivityForResult.intent

        val picker = Robolectric.buildActivity(AddAppActivity::class.java, started).setup().get()
        // The list may fill after setup, so the test runs the looper and sleeps in turns for up to
        // 5 s.
        val deadline = System.currentTimeMillis() + 5000
        while (apps(picker).data.isEmpty() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        idle(100)
        // The app itself is an installed non-system app too.
        val offered = apps(picker).data.map { it.packageName }
        // Removing the test's own package leaves exactly the one non-system app that isn't already
        // saved.
        assertEquals(listOf("com.example.other"), offered - picker.packageName)
        tap(picker.row(offered.indexOf("com.example.other")))
        tap(picker.findViewById(R.id.sbtn_add))

        val saved = listOf("com.example.saved", "com.example.other")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // The returned list must equal what was stored, so the store and the result agree.
        assertEquals(KvStore.get("add_app_list"), result.getStringExtra("app_list"))
        // Delivering the result lets the mode switch show the saved app first and the newly added
        // one after it.
        shadowOf(modeSwitch).receiveResult(started, Activity.RESULT_OK, result)
        assertEquals(saved, apps(modeSwitch).data.map { it.packageName })
    }
}
