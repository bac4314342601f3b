/*
 * Converts dp to pixels, rounding to the nearest pixel: for example, 3dp at density 1.5 is 4.5,
 * and adding 0.5 before truncating gives 5.
 */
package com.mirolor.query.utils

import android.content.Context

object DensityUtil {

    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
