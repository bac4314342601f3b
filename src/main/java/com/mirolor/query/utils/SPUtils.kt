/*
 * Key-value storage over SharedPreferences. Calling init on the singleton binds the file, and
 * after that the static get and put read and write according to the value's runtime type. Calling
 * get or put before any init throws, because sp is a lateinit that has not been set.
 */
package com.mirolor.query.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Stored in the SharedPreferences file "query_sp"; init rebinds it to the given context on every call.
 */
class SPUtils private constructor() {

    fun init(context: Context) {
        sp = context.getSharedPreferences("query_sp", Context.MODE_PRIVATE)
    }

    companion object {
        private val instance = SPUtils()
        private lateinit var sp: SharedPreferences

        fun getInstance(): SPUtils = instance

        /** Returns a value of the default's type. */
        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String, default: T): T {
            // Boolean, Int, Long and Float defaults read that type. Any other default, null
            // included, reads a string and passes the default's toString as the fallback.
            return when (default) {
                is Boolean -> sp.getBoolean(key, default)
                is Int -> sp.getInt(key, default)
                is Long -> sp.getLong(key, default)
                is Float -> sp.getFloat(key, default)
                else -> sp.getString(key, default?.toString())
            } as T
        }

        fun put(key: String, value: Any) {
            val editor = sp.edit()
            // Makes the same type choice as get, so a value put as a Double, for example, is
            // stored as its text.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }
    }
}
