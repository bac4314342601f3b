/*
 * Wraps a list of banner entries on BaseDataBean. Each entry holds a name and an imageUrl string,
 * both defaulting to empty.
 */
package com.mirolor.query.bean

import com.mirolor.polymerization.bean.BaseDataBean

import java.util.ArrayList

class MainBannerBean(val data: ArrayList<DataBean>):BaseDataBean(){

    override fun toString(): String {
        return "MainBannerAdapter(dataBean=$data)"
    }

    data class DataBean(
        val name: String="",
        val imageUrl: String=""
    ) {
        override fun toString(): String {
            return "DataBean(name='$name', imageUrl='$imageUrl')"
        }
    }
}
