/*
 * Fixes the creation order for activities that use view binding: read the intent, build and set
 * the binding, then set up the views, the listeners and the data. Subclasses supply each step.
 */
package com.hx.tw.ui.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This step runs before mBinding is assigned, so prepareData must not touch mBinding;
        // initView and the steps after it may.
        prepareData(intent)
        mBinding = bindView()
        setContentView(mBinding.root)
        initView()
        initEvent()
        initData()
    }

    abstract fun prepareData(intent: Intent)

    abstract fun bindView(): VB

    abstract fun initView()

    abstract fun initEvent()

    abstract fun initData()

    fun hideTitleBar() {
        // Does nothing when the theme provides no action bar.
        supportActionBar?.hide()
    }

    @Suppress("DEPRECATION")
    fun immersionStatusBar() {
        // Content draws under a transparent status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
