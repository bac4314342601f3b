/*
 * Adds nothing to ReportImageAdapter, so it shows images exactly as that adapter does.
 */
package com.mirolor.query.adapter

import android.content.Context

class ReportImageAdapter01(context: Context) : ReportImageAdapter(context)
