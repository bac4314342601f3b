/*
 * Shows a full-screen launch page with the installed app version, then opens MainActivity through
 * startActivityFinish when a four-second countdown ends or when the skip text is tapped. initData
 * reads the version, builds the timer via setDownTimes and starts it. onDestroy cancels the timer
 * so its callbacks stop after the activity is gone.
 */
package com.mirolor.query.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.mirolor.query.R
import com.mirolor.query.mvp.MvpActivity
import com.mirolor.query.ui.contract.StartUpContract
import com.mirolor.query.ui.presenter.StartUpPresenter

import kotlinx.android.synthetic.main.activity_start_up.*

/**
 * 开屏
 */
class StartUpActivity : MvpActivity<StartUpPresenter>(), StartUpContract.View, View.OnClickListener {

    // Stays null until setDownTimes runs, so setDownTimes must come before start in initData.
    private var downTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_start_up
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): StartUpPresenter {
        return StartUpPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hides the status bar while this layout is shown.
        cl_layout.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        tv_jump_over.setOnClickListener(this)
    }

    override fun initData() {
        //拿到本机版本号
        val pm = packageManager
        val packageInfo = pm?.getPackageInfo(getPackageName(), 0)
        // If versionName is null, the label reads "版本号 null".
        tv_app_version.text = "版本号 ${packageInfo?.versionName}"
        //倒计时结束后跳转
        setDownTimes()
        downTimer?.start()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_jump_over -> {
                startActivityFinish(Intent(this, MainActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        downTimer?.let {
            // Stops pending onTick and onFinish calls, so destroyed views are not updated and
            // MainActivity is not opened a second time.
            downTimer?.cancel()
        }
    }

    /**
     * 开屏広告时间
     */
    fun setDownTimes() {
        // Runs for 4000 ms in total, with a tick every 1000 ms.
        downTimer = object : CountDownTimer(4000, 1000) {
            override fun onFinish() {
                startActivityFinish(Intent(this@StartUpActivity, MainActivity::class.java))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 3995 ms left shows "3S 跳过".
                tv_jump_over.text = "${millisUntilFinished / 1000}S 跳过"
            }
        }

    }

}
