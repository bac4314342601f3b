/*
 * Success and failure callbacks that MainModel calls for version info, the banner list and basic
 * fields. Each fail callback receives either the server's msg or a transport error message.
 */
package com.mirolor.query.ui.listener

import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean

interface MainOnListener{

    /**
     * 获取版本信息
     */
    fun getVersionInfoSuccess(bean: VersionInfoBean)

    /**
     * 获取版本信息
     */
    fun getVersionInfoFail(message: String)


    /**
     * 获取首页图片集合
     */
    fun getBannerListSuccess(bean: MainBannerBean)

    /**
     * 获取首页图片集合
     */
    fun getBannerListFail(message: String)

    /**
     * 获取基本信息
     */
    fun getOrcFieldsSuccess(bean: OrcFieldsbean)

    /**
     * 获取基本信息
     */
    fun getOrcFieldsFail(message: String)


}
