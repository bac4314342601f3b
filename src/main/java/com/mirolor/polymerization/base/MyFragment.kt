/*
 * Base fragment that binds ButterKnife views to the view its parent creates, repaints the
 * navigation bar on every resume, and forwards loading, empty, error and custom layout states to a
 * StatusManager. The binder made in onCreateView is released in onDestroy. checkGpsAndNfc lets
 * subclasses stop an action early, showing one toast for the first check that fails.
 */
package com.mirolor.polymerization.base

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.mirolor.query.R
import com.mirolor.query.base.MyActivity
import com.mirolor.query.base.UIFragment
import com.mirolor.query.helper.gps.LocationUtils
import com.mirolor.query.ohter.StatusManager
import com.mirolor.query.utils.NfcUtil
import java.util.ArrayList

abstract class MyFragment<A : MyActivity> : UIFragment<A>() {
    private var mButterKnife: Unbinder? = null
    private val toastList: MutableList<String> = ArrayList()     //存储多次弹窗
    private var mStatusManager: StatusManager? = StatusManager()     //页面状态切换管理


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        // A null view from the parent leaves the binder null, so onDestroy skips the unbind.
        mButterKnife = onCreateView?.let {
            ButterKnife.bind(this, it)
        }
        return onCreateView
    }

    override fun initFragment() {
        super.initFragment()
    }

    override fun onResume() {
        super.onResume()
        //重新进入界面后再修改导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.navigationBarColor = ContextCompat.getColor(activity!!, R.color.view_background_1)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mButterKnife?.unbind()
    }

    fun showLoading() {
        // Loading is shown on the host activity, while the other states use this fragment's view,
        // which is null when no view exists.
        mStatusManager?.showLoading(bindingActivity)
    }

    fun showComplete() {
        mStatusManager?.showComplete()
    }

    fun showEmpty() {
        mStatusManager?.showEmpty(view)
    }

    fun showError() {
        mStatusManager?.showError(view)
    }

    fun showLayout(icon: Int, textTd: Int) {
        mStatusManager?.showLayout(view, icon, textTd)
    }

    fun showLayout(drawable: Drawable, hint: CharSequence) {
        mStatusManager?.showLayout(view, drawable, hint)
    }

    protected fun checkGpsAndNfc(): Boolean{
        // Result 1 shows the NFC-not-enabled toast and 0 the no-NFC toast; any other value goes on
        // to the GPS check, and true is returned only when that passes too.
        when(NfcUtil.isOPen(activity)){
            1->{
                Toast.makeText(activity, "NFC功能未开启",
                    Toast.LENGTH_SHORT).show()
                return false
            }

            0->{
                Toast.makeText(activity, "您的手机没有NFC功能， 不能使用",
                    Toast.LENGTH_SHORT)
                    .show()
                return false
            }

            else->{
                if(!LocationUtils.isOPen(activity)){
                    Toast.makeText(activity, "GPS功能未开启",
                        Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }


}
