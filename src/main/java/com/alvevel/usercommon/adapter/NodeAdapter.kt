/*
 * Binds node rows (icon, name, value and a three-star rating), with a payload path that redraws
 * only the stars.
 */
package com.alvevel.usercommon.adapter

import com.alvevel.usercommon.R
import com.alvevel.usercommon.model.NodeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NodeAdapter : BaseQuickAdapter<NodeItem, BaseViewHolder>(R.layout.item_node) {

    override fun convert(holder: BaseViewHolder, item: NodeItem) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_value, item.value.toString())
        convertStar(holder, item)
    }

    /**
     * The payload "payload_update_selected" refreshes the stars only.
     */
    override fun convert(holder: BaseViewHolder, item: NodeItem, payloads: List<Any>) {
        // A payload list without this marker binds nothing here.
        if (payloads.contains("payload_update_selected")) {
            convertStar(holder, item)
        }
    }

    private fun convertStar(holder: BaseViewHolder, item: NodeItem) {
        // ustar must stay within 0..3 for both repeat counts to be valid; for example, 1 gives
        // "★☆☆".
        holder.setText(R.id.tv_star, "★".repeat(item.ustar) + "☆".repeat(3 - item.ustar))
    }
}
