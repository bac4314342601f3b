/*
 * Base activity that, during layout setup, wires the TitleBar listener, registers with EventBus,
 * binds ButterKnife and sets the orientation. EventBus, ButterKnife and the activity stack entry
 * are undone in onDestroy. It follows network state from onResume to onStop, toasting on
 * disconnect, and forwards page states to a StatusManager over the content view. Every ACTION_DOWN
 * first goes through a keyboard check that hides the soft keyboard when a touch falls outside the
 * focused EditText. Title changes are mirrored into the TitleBar found by titleId.
 */
package com.mirolor.query.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.Unbinder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.tianma.netdetector.lib.NetStateChangeObserver
import com.tianma.netdetector.lib.NetStateChangeReceiver
import com.tianma.netdetector.lib.NetworkType
import com.mirolor.query.helper.ActivityStackManager
import com.mirolor.query.ohter.EventBusManager
import com.mirolor.query.ohter.StatusManager
import com.mirolor.query.utils.DebugUtils
import com.mirolor.query.utils.NfcUtil
import com.mirolor.query.utils.ToastUtil

abstract class MyActivity : UIActivity(), OnTitleBarListener, NetStateChangeObserver {
    private var mButterKnife: Unbinder? = null
    private val mStatusManager: StatusManager = StatusManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initActivity() {
        super.initActivity()
        ActivityStackManager.getInstance().onActivityCreated(this)
    }

    override fun initLayout() {
        super.initLayout()
        // A titleId of 0 or below means no title bar; the instance check skips an id that points
        // to some other view.
        if (titleId > 0) {
            if (findViewById<View>(titleId) is TitleBar) {
                val titleBar = findViewById<TitleBar>(titleId)
                titleBar.setOnTitleBarListener(this)
            }
        }
        EventBusManager.register(this)
        mButterKnife = ButterKnife.bind(this)
        // Runs last in setup, so a subclass override of initOrientation already sees the bound
        // views.
        initOrientation()
    }


    override fun onResume() {
        super.onResume()
        // Subclasses returning false from needRegisterNetworkChangeObserver skip both this
        // registration and the removal in onStop.
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.registerObserver(this)
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {
        super.onStop()
        if (needRegisterNetworkChangeObserver()) {
            NetStateChangeReceiver.unregisterObserver(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mButterKnife?.unbind()
        EventBusManager.unregister(this)
        ActivityStackManager.getInstance().onActivityDestroyed(this)
    }


    protected open fun initOrientation() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            //未指定方向时强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    override fun setTitle(titleId: Int) {
        // Assigning title goes through setTitle(CharSequence) below, so the TitleBar is updated
        // too.
        title = getText(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        titleBar?.title = title
    }

    /**
     * {@link OnTitleBarListener}
     */
    override fun onLeftClick(v: View?) {
        onBackPressed()
    }

    override fun onTitleClick(v: View?) {

    }

    override fun onRightClick(v: View?) {

    }


    override fun onNetDisconnected() {
        ToastUtil.showToast(this, "当前网络异常", Toast.LENGTH_LONG)
    }

    override fun onNetConnected(networkType: NetworkType?) {

    }

    val titleBar: TitleBar?
        get() {
            var titleBar: TitleBar? = null
            // Null when titleId is 0 or below or the view with that id isn't a TitleBar.
            if (titleId > 0 && findViewById<View?>(titleId) is TitleBar) {
                titleBar = findViewById(titleId)
            }
            return titleBar
        }

    /**
     * 状态栏字体深色模式
     */
    override fun statusBarDarkFont(): Boolean {
        return true
    }

    open fun log(obj: Any?) {
        if (DebugUtils.isDebug(this)) {
            Log.v(javaClass.simpleName, obj?.toString() ?: "null")
        }
    }


    fun showLoading() {
        mStatusManager.showLoading(this)
    }

    open fun showComplete() {
        mStatusManager.showComplete()
    }

    open fun showEmpty() {
        mStatusManager.showEmpty(contentView)
    }

    open fun showError() {
        mStatusManager.showError(contentView)
    }


    protected open fun needRegisterNetworkChangeObserver(): Boolean {
        return true
    }

    open fun checkGpsAndNfc(): Int {
        // Returns 1 for an NfcUtil result of 1 and 2 for any value other than 0 and 1; only 0
        // shows the no-NFC toast and returns 0.
        when (NfcUtil.isOPen(this)) {
            1 -> return 1
            0 -> ToastUtil.showToast(this, "您的手机没有NFC功能， 不能使用", Toast.LENGTH_LONG)
            else -> return 2
        }
        return 0
    }


    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            // Compares the EditText's window position with the touch. For an EditText at left 100,
            // top 200, 300 wide and 50 high, a touch at (150, 220) is inside and returns false,
            // while (50, 220) returns true. Touches on the edges count as outside.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false
    }

    open fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN; the event is always passed on to super afterwards so views
        // still get it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
