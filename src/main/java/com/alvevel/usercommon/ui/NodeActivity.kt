/*
 * Lists ten line nodes, each with an unlock counter that is kept across visits. loadData rebuilds
 * the list and takes the counters by position from the JSON array under "watch_count". onDestroy
 * writes the adapter's counters back under the same key in the same order. A node whose counter is
 * 3 or more is returned to the caller by name and closes the screen. A node below 3 shows a
 * loading popup and a reward ad, and each earned reward raises that node's counter by one, up to a
 * cap of 3.
 */
package com.alvevel.usercommon.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.library.ui.BaseActivity
import com.base.library.util.ClickGuard
import com.base.library.util.KvStore
import com.base.library.util.StatusBarHelper
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.alvevel.usercommon.R
import com.alvevel.usercommon.adapter.NodeAdapter
import com.alvevel.usercommon.helper.RewardAdHelper
import com.alvevel.usercommon.model.NodeItem
import com.alvevel.usercommon.util.WatchCountTypeToken
import popup.LoadingPopups
import unnamed.AppContext

class NodeActivity : BaseActivity() {

    /**
     * Lazy, so the popup is only built the first time a locked node is clicked.
     */
    private val loadingPopup: BasePopupView by lazy { LoadingPopups.create(this, "") }
    private lateinit var nodeAdapter: NodeAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_node
    }

    override fun initView() {
        StatusBarHelper.setColor(this, AppContext.resources!!.getColor(R.color.color_030520))

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(::onBackClick)
        findViewById<TextView>(R.id.tv_title)?.text = "线路节点"

        nodeAdapter = NodeAdapter().apply {
            // this is the adapter from apply, passed along together with the activity.
            setOnItemClickListener { _, view, position ->
                onNodeClick(this, this@NodeActivity, position)
            }
        }
        findViewById<RecyclerView>(R.id.rv)?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = nodeAdapter
            setHasFixedSize(true)
        }
    }

    override fun loadData() {
        val watchCountJson = KvStore.get("watch_count")
        var watchCount = arrayListOf<Int>()
        // A blank or empty stored value keeps the empty list, so every node starts at 0.
        if (watchCountJson.isNotBlank()) {
            val result = Gson().fromJson<ArrayList<Int>>(watchCountJson, WatchCountTypeToken().type)
            if (!result.isNullOrEmpty()) {
                watchCount = result
            }
        }

        // 模拟数据结构
        val list = (0 until 10).map {
            // Counters map by index. For example, a saved [3,1] gives node 1 a count of 3, node 2
            // a count of 1 and nodes 3 to 10 a count of 0; entries past the tenth are ignored.
            val ustarCount = if (watchCount.isNotEmpty() && it < watchCount.size) {
                watchCount[it]
            } else {
                0 // 默认未解锁
            }
            // Names are numbered 1 to 10 by formatting node_name with it + 1, and the third value
            // is drawn at random from 10..150 again on every load.
            NodeItem((AppContext.resources?.getString(R.string.node_name) ?: "").format(it + 1), R.drawable.ic_node, (10..150).random(), ustarCount)
        }
        nodeAdapter.setList(list)
    }

    override fun onDestroy() {
        val starCountList = ArrayList<Int>()
        // The adapter keeps node order, so index i of the saved list matches node i on the next
        // load.
        for (element in nodeAdapter.data) {
            starCountList.add(element.ustar)
        }
        KvStore.put("watch_count", Gson().toJson(starCountList))
        super.onDestroy()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }


    private fun onNodeClick(
        nodeAdapter: NodeAdapter,
        nodeActivity: NodeActivity,
        position: Int
    ) {
        // Ignore a click that follows the previous one within 100 ms
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - ClickGuard.lastClickTime
        // The range starts at 1, so a gap of 0 ms or a negative gap passes. For example, with
        // lastClickTime at 1000, a click at 1050 is dropped and a click at 1100 is accepted.
        if (interval in 1L until 100L) {
            return
        }
        ClickGuard.lastClickTime = currentTimeMillis

        val nodeItem = nodeAdapter.data[position]
        // Three earned rewards unlock a node.
        if (nodeItem.ustar >= 3) {
            val result = Intent()
            result.putExtra("node_name", nodeAdapter.data[position].name)
            nodeActivity.setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            loadingPopup.show()
            // The popup is dismissed when the ad's load callback fires, whatever its status. The
            // reward callback re-reads the item by position, caps its counter at 3 (so 2 becomes 3
            // and stays there) and redraws only that row with a payload.
            RewardAdHelper.showRewardAd(
                nodeActivity,
                onLoadListener = { status: Boolean ->
                    loadingPopup.dismiss()
                },
                onUserEarnedReward = {
                    val nodeItem = nodeAdapter.getItem(position)
                    nodeItem.ustar = if (nodeItem.ustar < 3) nodeItem.ustar + 1 else 3
                    nodeAdapter.notifyItemChanged(position, "payload_update_selected")
                })
        }
    }
}
