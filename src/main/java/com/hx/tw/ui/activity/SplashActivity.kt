/*
 * Shows the splash logo animation and runs a privacy consent check. Declining ends the process.
 * Accepting starts WidgetService, then counts saved cities and measures the screen off the main
 * thread. After a 1200 ms wait it opens AddCityActivity when no city exists, otherwise
 * HomeActivity.
 */
package com.hx.tw.ui.activity

import android.content.Intent
import android.os.Build
import android.view.ViewPropertyAnimator
import androidx.lifecycle.lifecycleScope
import com.hx.commonlib.utils.DisplayUtil
import com.hx.tw.databinding.ActivitySplashBinding
import com.hx.tw.db.AppRepo
import com.hx.tw.service.WidgetService
import com.hx.tw.ui.base.BaseActivity
import com.hx.tw.utils.ContentUtil
import com.hx.tw.wrapper.SdkWrapper
import com.ue.privacy.util.PrivacyPolicyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Set in initView and cancelled in onDestroy; a ViewPropertyAnimator starts by itself on the
     * next frame, so no start call is needed.
     */
    lateinit var animate: ViewPropertyAnimator

    override fun prepareData(intent: Intent) {}

    override fun bindView(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun initView() {
        hideTitleBar()
        immersionStatusBar()

        animate = mBinding.ivLogo.animate()
        animate.duration = 1200
        // Changes are relative: the logo rises 80 px and grows from scale 1.0 to 1.2 over 1200 ms.
        animate.translationYBy(-80f)
        animate.scaleXBy(0.2f)
        animate.scaleYBy(0.2f)
    }

    override fun initEvent() {
        PrivacyPolicyUtil.companyName = ""
        PrivacyPolicyUtil(
            this,
            object : PrivacyPolicyUtil.OnResult {
                override fun onConfirm() {
                    SdkWrapper.permitPrivacy(this@SplashActivity, true)

                    startIntent()
                }

                override fun onCancel() {
                    finish()
                    // Finishing alone would leave the process alive, so declining exits it
                    // entirely.
                    exitProcess(0)
                }
            }).check()
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        animate.cancel()
    }

    @Suppress("DEPRECATION")
    private fun startIntent() {
        lifecycleScope.launch {
            var size = 0
            // From API 26 the service must be started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this@SplashActivity, WidgetService::class.java))
            } else {
                startService(Intent(this@SplashActivity, WidgetService::class.java))
            }

            withContext(Dispatchers.IO) {
                val cities = AppRepo.instance.getCities()
                size = cities.size
                getScreenInfo()
                // Matches the 1200 ms logo animation, so the splash lasts at least that long plus
                // the query time.
                delay(1200)
            }
            if (size == 0) {
                AddCityActivity.startActivity(this@SplashActivity, true)
            } else {
                startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
            }
            // Removes the splash from the back stack so Back does not return to it.
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun getScreenInfo() {
        // 获取当前屏幕真实尺寸
        val realSize = DisplayUtil.getScreenRealSize(this)

        // 获取底部虚拟按键高度
        var naviHeight = 0
        if (DisplayUtil.isNavigationBarShowing(this)) {
            naviHeight = DisplayUtil.getNavigationBarHeight(this)
        }

        // 获取通知栏高度
        val statusBar = DisplayUtil.getStatusBarHeight2(this)

        // 底部栏高度
        val footerHeight = DisplayUtil.dp2px(45f)

        ContentUtil.screenHeight = realSize.y
        // Navigation bar height is subtracted only when that bar is showing. For example, 2400 −
        // 120 nav − 80 status − 135 footer (45 dp at 3x) = 2065.
        ContentUtil.visibleHeight = realSize.y - naviHeight - statusBar - footerHeight
    }

}
