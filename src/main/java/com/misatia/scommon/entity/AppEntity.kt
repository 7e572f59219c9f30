/*
 * Holds one app's package name, label, optional icon and a mutable selection flag.
 */
package com.misatia.scommon.entity

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

/**
 * Selected takes part in equals and hashCode, so toggling it changes equality.
 */
@Keep
data class AppEntity(
    val packageName: String,
    val appName: String,
    val appIcon: Drawable?,
    val appIconString: String = "",
    var selected: Boolean = false,
)
