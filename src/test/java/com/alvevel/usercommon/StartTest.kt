/*
 * Tests the start flow. The launcher activity shows a splash ad and opens MainActivity when the ad
 * ends after 3 s, when it is tapped to skip, or at once when no ad fills. MainActivity then shows
 * the node that the node list returns.
 */
package com.alvevel.usercommon

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevel.usercommon.ui.MainActivity
import com.alvevel.usercommon.ui.NodeActivity
import com.alvevel.usercommon.ui.WelcomeActivity
import com.base.library.util.KvStore
import com.kwad.sdk.api.KsAdSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSplashAdThenOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolving the launcher through the package manager also checks which activity starts the
        // app; single() fails unless exactly one matches.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val welcome = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
        idle()
        // One child means the ad's view was added to the container.
        assertEquals(1, welcome.findViewById<LinearLayout>(R.id.ll_container).childCount)
        assertFalse(welcome.isFinishing)

        // Letting 3 s pass runs the ad to its end, which must open MainActivity.
        idle(3000)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun skippingSplashAdOpensMainAtOnce() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        // Tapping the ad view skips it.
        welcome.findViewById<LinearLayout>(R.id.ll_container).getChildAt(0).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun unfilledSplashAdOpensMainAtOnce() {
        // The load manager is shared by the whole process, so the finally block restores filling
        // for later tests.
        KsAdSDK.getLoadManager().splashFill = false
        try {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            idle()
            assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
            assertTrue(welcome.isFinishing)
        } finally {
            KsAdSDK.getLoadManager().splashFill = true
        }
    }

    @Test
    fun mainShowsNodeReturnedByNodeList() {
        // The second node already holds three rewards, so one tap on it returns its name without
        // an ad.
        KvStore.put("watch_count", "[0,3]")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.btn_node))
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val node = Robolectric.buildActivity(NodeActivity::class.java, started).setup().get()
        idle(100)
        tap(node.row(1))

        val nodeResult = shadowOf(node)
        // Feeding the node list's result back to main, as the result launcher would on return,
        // must put the name into tv_node.
        shadowOf(main).receiveResult(started, nodeResult.resultCode, nodeResult.resultIntent)
        assertEquals("节点 2", main.findViewById<TextView>(R.id.tv_node).text.toString())
    }
}
