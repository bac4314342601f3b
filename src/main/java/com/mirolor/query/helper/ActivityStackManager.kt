package com.mirolor.query.helper

import android.app.Activity
import java.util.WeakHashMap

/**
 * The open activities, weakly held (a test may never destroy its activities).
 */
class ActivityStackManager private constructor() {
    private val mActivities = WeakHashMap<Activity, Boolean>()

    fun onActivityCreated(activity: Activity) {
        mActivities[activity] = true
    }

    fun onActivityDestroyed(activity: Activity) {
        mActivities.remove(activity)
    }

    companion object {
        private val instance = ActivityStackManager()

        fun getInstance(): ActivityStackManager = instance
    }
}
