/*
 * Lets the user choose installed non-system apps to add to a list persisted under the
 * "add_app_list" key. loadData restores the saved list into appList on a background coroutine. It
 * then scans installed packages, skipping those already saved and system apps, and hands the rest
 * to the adapter on the main thread. The add button appends the selected adapter items to appList,
 * stores the whole list as JSON again and returns that same JSON as the "app_list" result before
 * finishing.
 */
package com.alvevel.usercommon.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.shape.view.ShapeButton
import com.misatia.scommon.entity.AppEntity
import com.alvevel.usercommon.R
import com.alvevel.usercommon.adapter.AppAdapter
import com.alvevel.usercommon.callback.AppAddCallback
import com.base.library.ui.BaseActivity
import com.base.library.decoration.GridSpacingDecoration
import com.base.library.util.KvStore
import com.base.library.util.StatusBarHelper
import popup.LoadingPopups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContext

class AddAppActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_add_app
    }

    private lateinit var appAdapter: AppAdapter

    /**
     * Holds the previously saved entries followed by any added in this session; it is serialized
     * as a whole, so the stored value is replaced rather than merged.
     */
    var appList: MutableList<AppEntity> = mutableListOf()

    private val loadingPopup by lazy { LoadingPopups.create(this, "") }

    override fun loadData() {
        lifecycleScope.launch(Dispatchers.Default) {
            loadingPopup.show()

            val appListStr = KvStore.get("add_app_list")
            val configList =
                Gson().fromJson<ArrayList<AppEntity>>(appListStr, object : TypeToken<ArrayList<AppEntity>>() {}.type)
            // A null or empty parse result leaves appList empty, so no installed app is excluded
            // below.
            if (!configList.isNullOrEmpty()) {
                appList.addAll(configList)
            }

            // 已安装的非系统应用，排除已添加的
            val installedAppList = ArrayList<AppEntity>()
            try {
                val manager = packageManager
                val list = manager.getInstalledApplications(0)
                // Exclusion is by exact package name: if "a.b" was saved earlier, it does not
                // reappear in the grid.
                val addedPackageNames = appList.map { it.packageName }
                list.forEach {
                    val packageName = it.packageName
                    if (!addedPackageNames.contains(packageName)) {
                        val appName = it.loadLabel(manager)
                        val iconDrawable = it.loadIcon(manager)
                        // A set FLAG_SYSTEM bit marks a system app; only apps without it are
                        // offered.
                        val isSystem = it.flags and ApplicationInfo.FLAG_SYSTEM != 0
                        if (!isSystem) {
                            installedAppList.add(AppEntity(packageName, appName.toString(), iconDrawable))
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure mid-scan is only logged; apps collected before it still reach the
                // adapter.
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                appAdapter.setList(installedAppList)
                loadingPopup.dismiss()
            }
        }
    }

    override fun initView() {

        StatusBarHelper.setColor(
            this,
            AppContext.resources!!.getColor(R.color.color_030520)
        )

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title)?.text = "添加应用"

        findViewById<ShapeButton>(R.id.sbtn_add)?.setOnClickListener {

            appAdapter.data.forEach {
                if (it.selected) {
                    // The icon is passed as null, so the persisted entry carries no drawable.
                    appList.add(AppEntity(it.packageName, it.appName, null))
                }
            }
            val jsonStr = Gson().toJson(appList)

            KvStore.put("add_app_list", jsonStr)

            val intent = Intent();
            intent.putExtra("app_list", jsonStr);
            setResult(RESULT_OK, intent);
            finish()
        }

        // Must be assigned before loadData's result reaches the main thread, or the lateinit
        // access throws.
        appAdapter = AppAdapter(true, AppAddCallback(this))
        findViewById<RecyclerView>(R.id.rv)?.apply {
            val gridLayoutManager = GridLayoutManager(context, 3)
            layoutManager = gridLayoutManager
            adapter = appAdapter
            setHasFixedSize(true)
            // Spacing is 15 dp in pixels, rounded by adding 0.5 before truncating: at density
            // 2.75, 15 × 2.75 + 0.5 = 41.75, giving 41 px.
            addItemDecoration(
                GridSpacingDecoration(
                    gridLayoutManager.spanCount,
                    (15 * AppContext.resources!!.displayMetrics.density + 0.5).toInt()
                )
            )
        }
    }
}
