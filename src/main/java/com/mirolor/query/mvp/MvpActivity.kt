/*
 * An activity base that owns one presenter, is attached to it as its view, and detaches it on
 * destroy. The four state callbacks go to showLoading, showError, showComplete and showEmpty.
 */
package com.mirolor.query.mvp

import com.mirolor.query.base.MyActivity

/**
 * The presenter is created, attached and started in initLayout, before initView and initData run.
 */
abstract class MvpActivity<P : MvpPresenter<*>> : MyActivity(), MvpView {

    private var mPresenter: P? = null

    /**
     * Throws a NullPointerException whenever no presenter is held: before initLayout, after
     * onDestroy, or when createPresenter returned null.
     */
    val presenter: P
        get() = mPresenter!!

    protected abstract fun createPresenter(): P?

    @Suppress("UNCHECKED_CAST")
    override fun initLayout() {
        super.initLayout()
        mPresenter = createPresenter()
        (mPresenter as MvpPresenter<MvpView>?)?.attach(this)
        mPresenter?.start()
    }

    override fun onDestroy() {
        mPresenter?.detach()
        mPresenter = null
        super.onDestroy()
    }

    override fun onLoading() = showLoading()

    override fun onError() = showError()

    override fun onComplete() = showComplete()

    override fun onEmpty() = showEmpty()
}
