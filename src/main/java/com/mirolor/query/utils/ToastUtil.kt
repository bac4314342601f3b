/*
 * Shows a toast unless it repeats the previous message within 2000 ms. oldMsg and time are state
 * shared by every caller.
 */
package com.mirolor.query.utils

import android.content.Context
import android.widget.Toast

class ToastUtil {

    companion object {
        //上一次弹出的信息
        private var oldMsg: String? = null

        //标记当前时间
        private var time: Long? = 0

        fun showToast(context: Context, msg: String, duration: Int) {
            if (msg != oldMsg) {
                Toast.makeText(context, msg, duration).show()
                time = System.currentTimeMillis()
            } else {
                val timeNow = System.currentTimeMillis()
                // If the same text was last shown 1500 ms ago, it is dropped; at 2500 ms it shows
                // and time resets.
                if (timeNow - time!! > 2000) {
                    Toast.makeText(context, msg, duration).show()
                    time = System.currentTimeMillis()
                }
            }
            oldMsg = msg
        }
    }
}
