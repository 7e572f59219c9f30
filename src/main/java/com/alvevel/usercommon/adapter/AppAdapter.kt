package com.alvevel.usercommon.adapter

import android.graphics.Color
import com.alvevel.usercommon.R
import com.alvevel.usercommon.callback.AppAddCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misatia.scommon.entity.AppEntity

/**
 * A grid of apps; in pick mode a tap goes to the callback and a picked cell is highlighted.
 */
class AppAdapter(pickMode: Boolean, private val callback: AppAddCallback?) :
    BaseQuickAdapter<AppEntity, BaseViewHolder>(R.layout.item_app) {

    init {
        if (pickMode) {
            setOnItemClickListener { _, _, position -> callback?.onAppClick(this, position) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: AppEntity) {
        holder.setImageDrawable(R.id.iv_icon, item.appIcon)
        holder.setText(R.id.tv_name, item.appName)
        holder.itemView.setBackgroundColor(if (item.selected) Color.parseColor("#4D7CFE") else Color.TRANSPARENT)
    }
}
