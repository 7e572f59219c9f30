/*
 * Captures the full generic type ArrayList<AppEntity> so that Gson can deserialize stored app
 * lists.
 */
package com.alvevel.usercommon.ui

import com.google.gson.reflect.TypeToken
import com.misatia.scommon.entity.AppEntity

class AppListTypeToken : TypeToken<ArrayList<AppEntity>>()
