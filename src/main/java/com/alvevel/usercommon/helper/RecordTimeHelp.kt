/*
 * Singleton lifecycle observer that holds a nullable timer, an elapsed-time counter starting at
 * zero and a LiveData for publishing that time as text.
 */
package com.alvevel.usercommon.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import java.util.Timer

/**
 * @Description 录制时长
 */
object RecordTimeHelp : DefaultLifecycleObserver {

    private val TAG = RecordTimeHelp::class.java.simpleName
    private var timer: Timer? = null

    val recordLiveData = MutableLiveData<String>()
    private var recordTime : Long = 0

}
