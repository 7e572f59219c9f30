/*
 * Shows a screen for picking one of two modes, along with a grid of saved apps. initView wires the
 * clicks, builds a three-column grid around the adapter and registers a result launcher. loadData
 * then marks the saved mode's icon and fills the grid from the JSON list stored under
 * "add_app_list"; it uses appAdapter, so initView must have run first. Picking a mode stores it as
 * 0 or 1, returns it as a result extra and closes the screen. The edit button opens
 * AddAppActivity, and a successful result replaces the grid with the returned list.
 */
package com.alvevel.usercommon.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.library.decoration.GridSpacingDecoration
import com.base.library.ui.BaseActivity
import com.base.library.util.ClickGuard
import com.base.library.util.KvStore
import com.base.library.util.StatusBarHelper
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeButton
import com.alvevel.usercommon.R
import com.alvevel.usercommon.adapter.AppAdapter
import com.misatia.scommon.entity.AppEntity
import unnamed.AppContext
import java.lang.reflect.Type

class ModeSwitchActivity : BaseActivity() {

    private lateinit var appAdapter: AppAdapter
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built once and shared by both decodes, so Gson produces AppEntity elements rather than an
     * untyped list.
     */
    private val appListType: Type = AppListTypeToken().type

    override fun getLayoutId(): Int {
        return R.layout.activity_mode_switch
    }

    override fun initView() {
        StatusBarHelper.setColor(this, AppContext.resources!!.getColor(R.color.color_030520))

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(::onBackClick)
        findViewById<TextView>(R.id.tv_title)?.text = "模式切换"

        findViewById<ShapeConstraintLayout>(R.id.scl_smart_mode)?.setOnClickListener(::onSmartModeClick)
        findViewById<ShapeConstraintLayout>(R.id.scl_global_mode)?.setOnClickListener(::onGlobalModeClick)

        findViewById<ShapeButton>(R.id.sbtn_edit)?.setOnClickListener(::onEditClick)

        appAdapter = AppAdapter(false, null)

        findViewById<RecyclerView>(R.id.rv)?.run {
            val gridLayoutManager = GridLayoutManager(context, 3)
            layoutManager = gridLayoutManager
            adapter = appAdapter
            setHasFixedSize(true)

            // Converts 15 dp to pixels and rounds to the nearest pixel; for example, a density of
            // 2.0 gives 30.5, which becomes 30.
            val spacingInPixels = (15 * AppContext.resources!!.displayMetrics.density + 0.5).toInt()
            addItemDecoration(GridSpacingDecoration(gridLayoutManager.spanCount, spacingInPixels))
        }

        // Activity result launchers have to be registered before the activity is started, so this
        // is done during setup rather than in the edit click.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAppListResult(it)
        }
    }

    override fun loadData() {
        // Mode 0 is smart and 1 is global; a missing key or a null store both fall back to 0.
        val lastMode = KvStore.mmkv?.decodeInt("last_selected_mode", 0) ?: 0
        // Any stored value other than 0 or 1 leaves both icons unselected.
        findViewById<ImageView>(R.id.iv_smart_mode)?.setImageResource(if (lastMode == 0) R.drawable.ic_mode_selected else R.drawable.ic_mode_unselected)
        findViewById<ImageView>(R.id.iv_global_mode)?.setImageResource(if (lastMode == 1) R.drawable.ic_mode_selected else R.drawable.ic_mode_unselected)

        val appListJson = KvStore.get("add_app_list")
        val appList = Gson().fromJson<ArrayList<AppEntity>>(appListJson, appListType)
        // This check covers both a null decode result and a stored empty array; either one shows
        // the empty layout instead of the grid.
        if (appList.isNullOrEmpty()) {
            appAdapter.setEmptyView(R.layout.view_empty)
        } else {
            appAdapter.setList(appList)
        }
    }

    private fun selectMode(mode: Int) {
        // The choice is persisted before finishing so that loadData shows it as selected on the
        // next visit, and the caller receives the same value under the same key.
        KvStore.put("last_selected_mode", mode)
        val result = Intent().apply { putExtra("last_selected_mode", mode) }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSmartModeClick(view: View) {
        selectMode(0)
    }

    private fun onGlobalModeClick(view: View) {
        selectMode(1)
    }

    private fun onEditClick(view: View) {
        ClickGuard.guard {
            // resultLauncher is only null before initView runs, in which case the click does
            // nothing.
            resultLauncher?.launch(Intent(this@ModeSwitchActivity, AddAppActivity::class.java))
        }
    }

    private fun onAppListResult(result: ActivityResult) {
        // A cancelled edit and a missing or blank "app_list" extra both leave the current grid
        // untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            val appListJson = result.data?.getStringExtra("app_list") ?: ""
            if (appListJson.isNotBlank()) {
                val appList = Gson().fromJson<ArrayList<AppEntity>>(appListJson, appListType)
                appAdapter.setList(appList)
            }
        }
    }
}
