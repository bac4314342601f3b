package com.mirolor.query.utils.phome

import android.util.Base64

object Base64Util {

    /** Standard Base64 without line breaks */
    fun encode(from: ByteArray): String {
        return Base64.encodeToString(from, Base64.NO_WRAP)
    }
}
