package com.alvevel.usercommon

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs what the main thread has due, letting [millis] pass first. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** A user's tap: well apart from the previous one, then whatever it starts runs. */
fun tap(view: View) {
    Thread.sleep(100)
    view.performClick()
    idle()
}

fun Activity.row(position: Int): View = findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(position)!!.itemView
