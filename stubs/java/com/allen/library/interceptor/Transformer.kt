// Stand-in for com.allen.library.interceptor.Transformer (library not served by any registry): work on io, results on the main thread.
package com.allen.library.interceptor

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Transformer {
    fun <T> switchSchedulers() = ObservableTransformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
