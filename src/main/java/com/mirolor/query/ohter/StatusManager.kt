/*
 * Only one state shows at a time, because each show method that goes ahead first calls
 * showComplete, which dismisses the dialog and removes the hint view. The hint is a white, centred
 * TextView with its icon above the text, added last to the target view's parent and sized to fill
 * it.
 */
package com.mirolor.query.ohter

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 页面状态：加载对话框，或盖在给定 View 上的提示布局（图标 + 文字）
 */
class StatusManager {
    private var mDialog: Dialog? = null
    private var mLayout: View? = null

    fun showLoading(activity: Activity) {
        showComplete()
        mDialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            // The dialog is not cancelable, so the user cannot back out of it; only showComplete
            // or another show call takes it down.
            setCancelable(false)
            show()
        }
    }

    fun showComplete() {
        mDialog?.dismiss()
        mDialog = null
        (mLayout?.parent as? ViewGroup)?.removeView(mLayout)
        mLayout = null
    }

    fun showEmpty(view: View?) {
        view ?: return
        showLayout(view, view.context.getDrawable(android.R.drawable.ic_dialog_info), "暂无数据")
    }

    fun showError(view: View?) {
        view ?: return
        showLayout(view, view.context.getDrawable(android.R.drawable.ic_dialog_alert), "加载失败，请稍后重试")
    }

    fun showLayout(view: View?, iconRes: Int, textRes: Int) {
        view ?: return
        showLayout(view, view.context.getDrawable(iconRes), view.context.getText(textRes))
    }

    fun showLayout(view: View?, drawable: Drawable?, hint: CharSequence) {
        // Without a parent ViewGroup there is nowhere to add the hint, so the call returns before
        // showComplete and the current state stays as it was.
        val parent = view?.parent as? ViewGroup ?: return
        showComplete()
        mLayout = TextView(view.context).apply {
            text = hint
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
