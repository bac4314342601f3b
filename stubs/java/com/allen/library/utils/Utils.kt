// Stand-in for com.allen.library.utils ToastUtils and SPUtils (library not served by any registry): on the context given to RxHttpUtils.init.
package com.allen.library.utils

import android.content.Context
import android.widget.Toast
import com.allen.library.RxHttpUtils

object ToastUtils {
    fun showToast(msg: String) = Toast.makeText(RxHttpUtils.context, msg, Toast.LENGTH_SHORT).show()
}

object SPUtils {
    fun put(key: String, value: Any) {
        val e = RxHttpUtils.context.getSharedPreferences("rxhttp_sp", Context.MODE_PRIVATE).edit()
        when (value) {
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value.toString())
        }
        e.apply()
    }
}
