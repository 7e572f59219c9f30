package com.base.library.ui

import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * Sets the screen's layout, then runs initView, loadData and loadSplashAd in that order.
 */
abstract class BaseActivity : ComponentActivity() {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun loadData() {}

    open fun loadSplashAd() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        loadData()
        loadSplashAd()
    }
}
