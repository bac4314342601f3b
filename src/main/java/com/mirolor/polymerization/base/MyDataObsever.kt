/*
 * Adapts the library observer's callbacks into a simpler onSuccess/onError pair. A response whose
 * code is 401 becomes an error with a login-expired message instead of a success. Transport errors
 * are toasted unless the observer hides toasts, and are then passed on to onError.
 */
package com.mirolor.polymerization.base

import android.widget.Toast
import com.allen.library.base.BaseObserver
import com.allen.library.utils.ToastUtils
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.query.base.MyApplication
import com.mirolor.query.utils.ToastUtil
import io.reactivex.disposables.Disposable

abstract class MyDataObsever<T> : BaseObserver<T>() {


    protected abstract fun onSuccess(t: T)
    protected abstract fun onError(errorMsg: String)

    override fun doOnNext(t: T) {
        // The cast means T must be a BaseDataBean type; any other value throws here.
        t as BaseDataBean
        if (t.code == 401) {
            MyApplication.getAppContext()?.let {
                ToastUtil.showToast(it, "您的账户登录已失效，请重新登录", Toast.LENGTH_SHORT)
            }
            onError("您的账户登录已失效，请重新登录")
        } else {
            onSuccess(t)
        }
    }

    override fun doOnSubscribe(d: Disposable?) {

    }

    override fun doOnCompleted() {
    }

    override fun doOnError(errorMsg: String) {
        if (!isHideToast() && !errorMsg.isNullOrEmpty()) {
            ToastUtils.showToast(errorMsg)
        }
        onError(errorMsg)
    }


}
