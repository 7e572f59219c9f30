/*
 * Publishes through remainingLiveData whether the deadline stored as "maturity_time" in epoch
 * milliseconds lies in the future. startCountdown cancels any earlier timer, then either publishes
 * false at once or starts a one-second countdown. Each tick reports the whole seconds left and
 * publishes true, and the finish publishes false. onDestroy cancels the timer when the observed
 * owner is destroyed.
 */
package com.alvevel.usercommon.helper

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import common.util.KvStore
import common.util.ReportUtil

object RemainTimeHelp : DefaultLifecycleObserver {

    private val TAG = RemainTimeHelp::class.java.simpleName
    private var timer: MaturityCountDownTimer? = null

    val remainingLiveData = MutableLiveData<Boolean>()

    override fun onDestroy(owner: LifecycleOwner) {
        timer?.cancel()
        timer = null
        super.onDestroy(owner)
    }

    fun startCountdown() {
        timer?.cancel()
        timer = null
        // A null store or missing key yields 0, which makes remaining negative and publishes
        // false.
        val endTime = KvStore.mmkv?.decodeLong("maturity_time",0) ?:0

        // 计算剩余时间（毫秒）
        val remaining = endTime - System.currentTimeMillis()

        if (remaining <= 0) {
            // 已经到期，直接处理
            setRemaining(false)
            return
        } else {
            // 还未到期，启动倒计时
            timer = MaturityCountDownTimer(remaining, 1000)
            timer?.start()
        }
    }

    fun setRemaining(isRemaining :Boolean) {
        remainingLiveData.value = isRemaining
    }

    class MaturityCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval){

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates: 2,500 ms left reports 2.
            var second = millisUntilFinished / 1000
            ReportUtil.report(second)
            setRemaining(true)
        }

        override fun onFinish() {
            setRemaining(false)
        }

    }
}
