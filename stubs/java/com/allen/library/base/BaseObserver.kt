// Stand-in for com.allen.library.base.BaseObserver (library not served by any registry): an Observer handing on to doOn* callbacks.
package com.allen.library.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T> : Observer<T> {
    abstract fun doOnSubscribe(d: Disposable?)
    abstract fun doOnNext(t: T)
    abstract fun doOnError(errorMsg: String)
    abstract fun doOnCompleted()
    open fun isHideToast(): Boolean = false

    override fun onSubscribe(d: Disposable) = doOnSubscribe(d)
    override fun onNext(t: T & Any) = doOnNext(t)
    override fun onError(e: Throwable) = doOnError(e.message?.takeIf { it.isNotEmpty() } ?: e.toString())
    override fun onComplete() = doOnCompleted()
}
