/*
 * Ties a presenter's lifetime to the fragment: it is created, attached to this view and started in
 * initFragment before the base setup runs, then detached and dropped in onDestroy.
 */
package com.mirolor.query.mvp

import com.mirolor.polymerization.base.MyFragment
import com.mirolor.query.base.MyActivity

abstract class MvpFragment<P : MvpPresenter<MvpView>> : MyFragment<MyActivity>(), MvpView {

    private var mPresenter: P? = null

    protected abstract fun createPresenter(): P?

    override fun initFragment() {
        this.mPresenter = createPresenter()
        mPresenter?.attach(this)
        mPresenter?.start()
        super.initFragment()
    }

    override fun onDestroy() {
        mPresenter?.detach()
        mPresenter = null
        super.onDestroy()
    }

    /**
     * Null before initFragment, after onDestroy, or whenever createPresenter returns null.
     */
    fun getPresenter(): P? {
        return mPresenter
    }
}
