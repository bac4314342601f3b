package com.mirolor.query.mvp

/**
 * Callbacks a presenter uses to report request state to its view.
 */
interface MvpView {

    /**  开始请求  */
    fun onLoading()

    /**  错误出现  */
    fun onError()

    /**  请求完毕  */
    fun onComplete()

    /**  没有数据  */
    fun onEmpty()
}
