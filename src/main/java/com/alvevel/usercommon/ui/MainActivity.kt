/*
 * Home screen that starts the node list and the mode switch for a result and writes what each
 * returns into its label. Both launchers are registered as fields, before the activity starts, as
 * the Activity Result API requires. The buttons wired in initView, which BaseActivity.onCreate
 * calls, launch them.
 */
package com.alvevel.usercommon.ui

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.alvevel.usercommon.R
import com.base.library.ui.BaseActivity

/**
 * Opens the node list and the mode switch, and shows the node and the mode that they return.
 */
class MainActivity : BaseActivity() {

    private val nodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only an OK result updates the label, so a cancel leaves the previous node shown.
            findViewById<TextView>(R.id.tv_node)?.text = it.data?.getStringExtra("node_name")
        }
    }

    private val modeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Null data gives a null mode and a missing extra gives 0, and both show the second
            // label. Only 1, which the mode switch stores for global mode, shows the first.
            val mode = it.data?.getIntExtra("last_selected_mode", 0)
            findViewById<TextView>(R.id.tv_mode)?.text = if (mode == 1) "全局模式" else "智能模式"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_node)?.setOnClickListener {
            nodeLauncher.launch(Intent(this, NodeActivity::class.java))
        }
        findViewById<Button>(R.id.btn_mode)?.setOnClickListener {
            modeLauncher.launch(Intent(this, ModeSwitchActivity::class.java))
        }
    }
}
