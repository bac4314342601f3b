package com.mirolor.query.helper.gps

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager

object LocationUtils {

    /** GPS 或网络定位已开启 */
    fun isOPen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Last known location of the best enabled provider, else of the other enabled ones; null without
     * one or without the permission.
     */
    fun getBestLocation(context: Context, criteria: Criteria): Location? {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            (listOfNotNull(lm.getBestProvider(criteria, true)) + lm.getProviders(true))
                .firstNotNullOfOrNull { lm.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        }
    }
}
