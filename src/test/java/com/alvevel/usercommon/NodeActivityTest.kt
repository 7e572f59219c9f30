/*
 * Tests that the node list counts rewards per node and unlocks a node after three, returning its
 * name. It also checks that the counts survive in the store into a new activity instance, and that
 * a second tap within 100 ms is dropped.
 */
package com.alvevel.usercommon

import android.app.Activity
import android.widget.TextView
import com.alvevel.usercommon.ui.NodeActivity
import com.base.library.util.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NodeActivityTest {

    private fun stars(activity: Activity, position: Int) =
        activity.row(position).findViewById<TextView>(R.id.tv_star).text.toString()

    @Test
    fun threeRewardsUnlockNodeThatReturnsItsNameAndStarsAreKept() {
        val controller = Robolectric.buildActivity(NodeActivity::class.java).setup()
        val node = controller.get()
        idle(100)
        // Each tap plays a reward video, and the 1 s idle lets it grant its reward and add a star.
        repeat(3) {
            tap(node.row(0))
            idle(1000)
        }
        assertEquals("★★★", stars(node, 0))
        assertEquals("☆☆☆", stars(node, 1))

        // A node with three stars returns its name instead of playing another ad.
        tap(node.row(0))
        assertEquals(Activity.RESULT_OK, shadowOf(node).resultCode)
        assertEquals("节点 1", shadowOf(node).resultIntent.getStringExtra("node_name"))
        assertTrue(node.isFinishing)

        controller.destroy()
        // On destroy the counts are stored as a JSON list of ten, one per node.
        assertEquals("[3,0,0,0,0,0,0,0,0,0]", KvStore.get("watch_count"))
        val again = Robolectric.buildActivity(NodeActivity::class.java).setup().get()
        idle(100)
        assertEquals("★★★", stars(again, 0))
    }

    @Test
    fun tapSoonAfterPreviousIsDropped() {
        val node = Robolectric.buildActivity(NodeActivity::class.java).setup().get()
        idle(100)
        tap(node.row(0))
        idle(1000)
        // The click 10 ms after this tap falls inside ClickGuard's window and is ignored, so only
        // two rewards count.
        tap(node.row(0))
        Thread.sleep(10)
        node.row(0).performClick()
        idle(1000)
        assertEquals("★★☆", stars(node, 0))
        assertFalse(node.isFinishing)
    }
}
