package com.alvevel.usercommon.model

/**
 * A line node; ustar counts the rewards earned for it, and 3 unlock it.
 */
data class NodeItem(
    val name: String,
    val icon: Int,
    val value: Int,
    var ustar: Int,
)
