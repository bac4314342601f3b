/*
 * Base activity that sets up an immersive status bar during layout setup. initLayout calls
 * initImmersion, which builds an ImmersionBar through statusBarConfig, applies it, and adjusts the
 * title view when one is set. onDestroy releases whichever bar mImmersionBar holds.
 */
package com.mirolor.query.base

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.hjq.base.BaseActivity

abstract class UIActivity: BaseActivity() ,ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * Holds the bar from the latest statusBarConfig call so that onDestroy can release it. It
     * stays null until that call.
     */
    var mImmersionBar: ImmersionBar? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mImmersionBar != null) {
            mImmersionBar?.destroy()
        }
    }

    override fun initLayout() {
        super.initLayout()
        initImmersion()
    }

    override fun onGlobalLayout() {

    }

    /**
     * 初始化沉浸式
     */
    fun initImmersion() {
        // isStatusBarEnabled is not open and returns true, so this branch always runs.
        if (isStatusBarEnabled()) {
            statusBarConfig()?.init()

            //必须设置标题栏
            if (titleId > 0)
                // Only a positive titleId is looked up. Zero or a negative value skips the title
                // bar adjustment.
                ImmersionBar.setTitleBar(this, findViewById<View>(titleId))
        }
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    fun statusBarConfig(): ImmersionBar? {
        // Each call builds a new configuration and overwrites mImmersionBar. The font darkness
        // follows statusBarDarkFont, which subclasses may override.
        mImmersionBar = ImmersionBar.with(this)
            //默认状态栏字体颜色为黑色
            .statusBarDarkFont(statusBarDarkFont())
            .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Adds this activity as a global layout listener on every call.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        return mImmersionBar
    }

    /**
     * 是否使用沉浸式状态栏
     */
     fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 状态栏字体深色模式
     */
    open fun statusBarDarkFont(): Boolean {
        return true
    }
}
