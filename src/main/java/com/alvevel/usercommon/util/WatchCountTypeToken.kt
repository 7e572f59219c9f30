package com.alvevel.usercommon.util

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps ArrayList<Int> past erasure, so Gson builds Int elements.
 */
class WatchCountTypeToken : TypeToken<ArrayList<Int>>()
