/*
 * Adds nothing to ReportInfoAdapter, so rows look and size exactly as they do there.
 */
package com.mirolor.query.adapter

import android.content.Context

class ReportInfoAdapter01(context: Context, itemWidth: Int) : ReportInfoAdapter(context, itemWidth)
