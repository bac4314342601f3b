/*
 * Returns true when the app was built debuggable, by testing the FLAG_DEBUGGABLE bit of its
 * application flags.
 */
package com.mirolor.query.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {

    fun isDebug(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
