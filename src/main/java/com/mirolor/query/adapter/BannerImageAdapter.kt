package com.mirolor.query.adapter

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.zhpan.bannerview.utils.BannerUtils
import com.mirolor.query.R
import com.mirolor.query.bean.MainBannerBean

open class BannerImageAdapter(list:ArrayList<MainBannerBean.DataBean>):BaseBannerAdapter<MainBannerBean.DataBean>() {
    private val listSize = list

    override fun bindData(holder: BaseViewHolder<MainBannerBean.DataBean>?, data: MainBannerBean.DataBean?, position: Int, pageSize: Int) {
        holder?.adapterPosition?.let { BannerUtils.getRealPosition(it, listSize.size) }?.let { holder?.setImageResource(R.id.iv_main_banner_image, it) }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.main_banner_layout

}
