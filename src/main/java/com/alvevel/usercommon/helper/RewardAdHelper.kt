package com.alvevel.usercommon.helper

import android.app.Activity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene

object RewardAdHelper {

    /**
     * Loads and plays a reward video. onLoadListener hears whether an ad loaded;
     * onUserEarnedReward runs each time the ad grants its reward.
     */
    fun showRewardAd(activity: Activity, onLoadListener: (Boolean) -> Unit, onUserEarnedReward: () -> Unit) {
        // Reward video position id at the ad service
        val scene = KsScene.Builder(0L).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                onLoadListener(false)
            }

            override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {
                val rewardVideoAd = adList?.firstOrNull()
                onLoadListener(rewardVideoAd != null)
                rewardVideoAd?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                    override fun onRewardVerify() {
                        onUserEarnedReward()
                    }
                })
                rewardVideoAd?.showRewardVideoAd(activity)
            }
        })
    }
}
