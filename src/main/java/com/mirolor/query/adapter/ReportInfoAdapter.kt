/*
 * A RecyclerView adapter that lists title and value pairs, one row per DataBean, in the
 * item_report_info layout. Every row is forced to the width given at construction, whatever the
 * layout file says. setData replaces the list and redraws all rows.
 */
package com.mirolor.query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirolor.query.R
import com.mirolor.query.bean.ScannerChipInfoBean.ScannerChipInfoBeanData.DataBean

/**
 * 报告检测信息：每项标题和值，宽 itemWidth
 */
open class ReportInfoAdapter(private val context: Context, private val itemWidth: Int) :
    RecyclerView.Adapter<ReportInfoAdapter.ViewHolder>() {
    private var list: List<DataBean> = ArrayList()

    fun setData(list: ArrayList<DataBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_report_info, parent, false)
        // Inflating against the parent gives the root its layout params, so they exist here to be
        // changed; itemWidth is taken as pixels, e.g. 300 makes every row 300 px wide.
        view.layoutParams.width = itemWidth
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = list[position].title
        holder.value.text = list[position].value
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_info_title)
        val value: TextView = view.findViewById(R.id.tv_info_value)
    }
}
