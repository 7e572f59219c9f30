// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that no registry serves:
// only the members this app calls. It answers on the main thread, as the SDK does: a splash ad
// whose view shows for 3 s (a tap skips it; a test may ask for no fill), and a reward video
// that plays for 1 s and grants its reward.
package com.kwad.sdk.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

private fun onMain(delayMillis: Long = 0, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

object KsAdSDK {

    private val loadManager = KsLoadManager()

    fun getLoadManager(): KsLoadManager = loadManager
}

class KsScene private constructor(val posId: Long) {

    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

class KsLoadManager {

    interface SplashScreenAdListener {
        fun onError(errorCode: Int, errorMsg: String?)
        fun onRequestResult(adNumber: Int)
        fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?)
    }

    /** Whether a splash request is filled; a test's own call may set it to false (no fill). */
    var splashFill = true

    fun loadSplashScreenAd(scene: KsScene, listener: SplashScreenAdListener) = onMain {
        val ad = if (splashFill) KsSplashScreenAd() else null
        listener.onRequestResult(if (ad == null) 0 else 1)
        listener.onSplashScreenAdLoad(ad)
    }

    fun loadRewardVideoAd(scene: KsScene, listener: RewardVideoAdListener) = onMain {
        listener.onRewardVideoAdLoad(listOf(KsRewardVideoAd()))
    }
}

class KsSplashScreenAd {

    interface SplashScreenAdInteractionListener {
        fun onAdClicked()
        fun onAdShowError(code: Int, extra: String?)
        fun onAdShowStart()
        fun onAdShowEnd()
        fun onSkippedAd()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
        fun onDownloadTipsDialogCancel()
    }

    private var ended = false

    /** The show ends once: by running out or by a skip, whichever comes first. */
    private fun end(report: () -> Unit) {
        if (!ended) {
            ended = true
            report()
        }
    }

    fun getView(context: Context, listener: SplashScreenAdInteractionListener): View? {
        onMain { listener.onAdShowStart() }
        onMain(3000) { end(listener::onAdShowEnd) }
        return TextView(context).apply {
            text = "广告 · 点击跳过"
            gravity = Gravity.CENTER
            setOnClickListener { end(listener::onSkippedAd) }
        }
    }
}

class KsRewardVideoAd {

    interface RewardAdInteractionListener {
        fun onRewardVerify()
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) = onMain(1000) { listener?.onRewardVerify() }
}
