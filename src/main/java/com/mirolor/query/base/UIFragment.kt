/*
 * A base for platform Fragments that inflates the layout from getLayoutId without attaching it,
 * then calls initFragment once the view exists, so subclasses can look up their views there.
 * bindingActivity returns the host activity cast, unchecked, to the subclass's chosen type.
 */
package com.mirolor.query.base

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class UIFragment<A : Activity> : Fragment() {

    @Suppress("UNCHECKED_CAST")
    val bindingActivity: A
        get() = activity as A

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    protected open fun initFragment() {
    }
}
