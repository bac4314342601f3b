/*
 * A RecyclerView adapter that shows one image per string in its list, with Glide loading each
 * string into the ImageView of the item_report_image layout. setData swaps the whole list and
 * redraws every row, and the item count follows the list's size.
 */
package com.mirolor.query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirolor.query.R

/**
 * 报告图片：每个地址一张图
 */
open class ReportImageAdapter(private val context: Context) : RecyclerView.Adapter<ReportImageAdapter.ViewHolder>() {
    private var urls: List<String> = ArrayList()

    fun setData(urls: MutableList<String>) {
        this.urls = urls
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_image, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind starts a fresh load, and Glide cancels any earlier load into the same recycled
        // ImageView, so a reused row never keeps the old position's image.
        Glide.with(context).load(urls[position]).into(holder.image)
    }

    override fun getItemCount(): Int = urls.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_report_item_image)
    }
}
