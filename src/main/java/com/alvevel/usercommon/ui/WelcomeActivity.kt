/*
 * Shows a splash ad on the welcome screen, then moves on to the main screen. loadSplashAd,
 * overridden from BaseActivity, requests the ad; once it loads, its view fills the ll_container
 * layout and mSplashAdListener follows its playback. A load error, a null ad or view, a show
 * error, the ad ending or a skip each call openMainAndFinish, which starts MainActivity and closes
 * this screen.
 */
package com.alvevel.usercommon.ui

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alvevel.usercommon.R

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd

import com.base.library.ui.BaseActivity

class WelcomeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_weclome
    }

    override fun loadSplashAd() {
        // Splash ad position id at the ad service
        val scene = KsScene.Builder(0L).build()
        // onRequestResult does nothing, so only onError and onSplashScreenAdLoad decide what
        // happens next.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                openMainAndFinish()
            }

            override fun onRequestResult(adNumber: Int) {
            }

            override fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?) {
                if (splashScreenAd != null) {
                    // The load can finish after the activity has begun closing; in that case the
                    // ad is not shown and nothing else happens.
                    if (!isFinishing) {
                        val view = splashScreenAd.getView(this@WelcomeActivity, mSplashAdListener)
                        if (view == null) {
                            openMainAndFinish()
                        } else {
                            val llContainer: LinearLayout? = findViewById(R.id.ll_container)
                            if (llContainer != null) {
                                // The container is cleared first so the ad view is its only child
                                // and fills it.
                                llContainer.removeAllViews()
                                view.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                llContainer.addView(view)
                            }
                        }
                    }
                } else {
                    // No ad to show, for example with no fill: go on to the main screen.
                    openMainAndFinish()
                }
            }

        })
    }

    /**
     * This listener is passed to getView, so events from the shown ad arrive here. Clicks and
     * download dialogs are ignored.
     */
    val mSplashAdListener: KsSplashScreenAd.SplashScreenAdInteractionListener =
        object : KsSplashScreenAd.SplashScreenAdInteractionListener {
            override fun onAdClicked() {
            }

            override fun onAdShowError(code: Int, extra: String?) {
                openMainAndFinish()
            }

            override fun onAdShowStart() {
            }

            override fun onAdShowEnd() {
                openMainAndFinish()
            }

            override fun onSkippedAd() {
                openMainAndFinish()
            }

            override fun onDownloadTipsDialogShow() {
            }

            override fun onDownloadTipsDialogDismiss() {
            }

            override fun onDownloadTipsDialogCancel() {
            }
        }

    /**
     * Calling finish takes the welcome screen off the back stack, so Back from MainActivity does
     * not return to it.
     */
    private fun openMainAndFinish() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }
}
