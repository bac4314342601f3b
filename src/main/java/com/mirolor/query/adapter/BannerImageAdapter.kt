/*
 * Banner adapter that inflates main_banner_layout for every page and loads each item's imageUrl
 * into its image view with Glide.
 */
package com.mirolor.query.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.mirolor.query.R
import com.mirolor.query.bean.MainBannerBean

open class BannerImageAdapter(list:ArrayList<MainBannerBean.DataBean>):BaseBannerAdapter<MainBannerBean.DataBean>() {
    private val listSize = list

    override fun bindData(holder: BaseViewHolder<MainBannerBean.DataBean>?, data: MainBannerBean.DataBean?, position: Int, pageSize: Int) {
        // If the holder, its item view or the image view is missing, the chain stops and nothing
        // is loaded.
        holder?.itemView?.findViewById<ImageView>(R.id.iv_main_banner_image)?.let { Glide.with(it).load(data?.imageUrl).into(it) }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.main_banner_layout

}
